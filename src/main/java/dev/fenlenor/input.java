/*
 * Turns keyboard and mouse events on the game panel into changes to the Game's public fields.
 * Movement, jump and run keys act only while playerActive is set, by storing held flags, a jump
 * velocity or a timer delay. Control, Escape and slash work in every state. On the menu, mouse
 * presses shift a button or the planet to look pressed, and the release shifts it back and
 * triggers its action: quitting, setting levelProgress, or switching to level 0, which the next
 * key or mouse release turns back to 1.
 */
package dev.fenlenor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class input implements KeyListener {
    private final Game m;

    public input(Game m) {
        this.m = m;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (m.playerActive) {
            switch (e.getKeyCode()) {
                case KeyEvent.VK_SPACE -> { // Jump
                    // Only a grounded player can jump; clearing playerOnFeet stops key auto-repeat
                    // from jumping again in mid-air.
                    if (m.playerOnFeet) {
                        m.playerYVelocity = m.jumpSpeed;
                        m.playerOnFeet = false;
                    }
                }
                case KeyEvent.VK_TAB -> { // Run
                    // Run halves the timer delay, so every tick-driven thing runs twice as often,
                    // not just the player.
                    m.timer.setDelay(8);
                }
                case KeyEvent.VK_A, KeyEvent.VK_LEFT -> { // Left
                    m.leftHeld = true;
                }
                case KeyEvent.VK_D, KeyEvent.VK_RIGHT -> { // Right
                    m.rightHeld = true;
                }
                case KeyEvent.VK_W, KeyEvent.VK_UP -> { // Up
                    m.upHeld = true;
                }
                case KeyEvent.VK_S, KeyEvent.VK_DOWN -> { // Down
                    m.downHeld = true;
                }
            }
        }

        // Checked whether or not the player is active, so these work on the menu too.
        switch (e.getKeyCode()) {
            case KeyEvent.VK_CONTROL -> { // Prints the player position
                System.out.println("X+Y=" + m.playerX + "+" + m.playerY);
            }
            case KeyEvent.VK_ESCAPE -> { // Exits the game
                System.exit(0);
            }
            case KeyEvent.VK_SLASH -> { // Sets level to 3 and activates the player
                m.level = 3;
                m.playerActive = true;
            }
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Any key release sends level 0, which a planet click sets, back to the menu.
        if (m.level == 0) {
            m.level = 1;
        }
        if (m.playerActive) {
            // Releasing a key clears its held flag, so holding left and right together and letting
            // one go keeps the other active.
            switch (e.getKeyCode()) {
                case KeyEvent.VK_A, KeyEvent.VK_LEFT -> { // Left
                    m.leftHeld = false;
                }
                case KeyEvent.VK_D, KeyEvent.VK_RIGHT -> { // Right
                    m.rightHeld = false;
                }
                case KeyEvent.VK_W, KeyEvent.VK_UP -> { // Up
                    m.upHeld = false;
                }
                case KeyEvent.VK_S, KeyEvent.VK_DOWN -> { // Down
                    m.downHeld = false;
                }
                case KeyEvent.VK_TAB -> { // Walk
                    m.timer.setDelay(16);
                }
            }
        }
    }

    public void initMouse() {
        m.addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                // Updates the current mouse position
                m.mouseX = e.getX();
                m.mouseY = e.getY();
            }
        });
        m.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (m.level == 1) { // Menu
                    // Moves quit button image
                    if (e.getButton() == MouseEvent.BUTTON1 && m.hoveringOverQuitButton) {
                        // Pressing shifts the image 5 px left and 5 px down; the matching release
                        // shifts it back, but only if the hover flag is still set then.
                        m.quitButtonX = m.quitButtonX - 5;
                        m.quitButtonY = m.quitButtonY + 5;
                    }

                    // Moves play button image
                    if (e.getButton() == MouseEvent.BUTTON1 && m.hoveringOverPlayButton) {
                        m.playButtonX = m.playButtonX - 5;
                        m.playButtonY = m.playButtonY + 5;
                    }

                    // Moves the planet
                    if (e.getButton() == MouseEvent.BUTTON1 && m.hoveringOverPlanet) {
                        // The planet moves 2 px; planetYPre is changed rather than planetY.
                        m.planetX = m.planetX - 2;
                        m.planetYPre = m.planetYPre + 2;
                    }
                }
            }
        });
        m.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // The else-if means the release that leaves level 0 does not also act on the menu.
                if (m.level == 0) {
                    m.level = 1;
                } else if (m.level == 1) { // Menu
                    // Exits the game
                    if (e.getButton() == MouseEvent.BUTTON1 && m.hoveringOverQuitButton) {
                        m.quitButtonX = m.quitButtonX + 5;
                        m.quitButtonY = m.quitButtonY - 5;

                        System.exit(0);
                    }

                    if (e.getButton() == MouseEvent.BUTTON1 && m.hoveringOverPlayButton) {
                        m.playButtonX = m.playButtonX + 5;
                        m.playButtonY = m.playButtonY - 5;

                        // Play only raises levelProgress here; the level itself is not changed in
                        // this listener.
                        m.levelProgress = true;
                    }

                    if (e.getButton() == MouseEvent.BUTTON1 && m.hoveringOverPlanet) {
                        m.planetX = m.planetX + 2;
                        m.planetYPre = m.planetYPre - 2;

                        m.level = 0;
                    }
                }
            }
        });
    }

}
