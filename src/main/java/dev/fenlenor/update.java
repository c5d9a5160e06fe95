/*
 * Advances and draws a small Swing game whose state lives entirely in fields of a Game instance.
 * performPerTick runs once per tick: it updates the shared hover, opacity and star-size animation,
 * moves the menu and cutscene timers, and, once the player is active, turns held keys into facing,
 * walk frame, velocity, gravity and screen changes, then requests a repaint. paint chooses a scene
 * from g.level (0 text page, 1 menu, 2 landing cutscene driven by actionTimer, 3 walkable screens
 * chosen by currentPlayerLocation, anything else the closing text) and finally draws the player on
 * top. getGroundY and spriteFor are helpers for the tick's physics and animation. A few
 * transitions (observatory interior to credits and back) are made inside paint, so they only
 * happen when a frame is actually drawn.
 */
package dev.fenlenor;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.Random;

public class update {

    /**
     * Picks one of three walking frames for a facing; frame must be 0, 1 or 2, since any other
     * index throws ArrayIndexOutOfBoundsException from the three-element array. An unknown facing
     * string falls back to the first forward frame regardless of frame.
     */
    public static BufferedImage spriteFor(Game g, String facing, int frame) {
        return switch (facing) {
            case "forward"  -> new BufferedImage[]{Game.playerForward0,  Game.playerForward1,  Game.playerForward2}[frame];
            case "backward" -> new BufferedImage[]{Game.playerBackward0, Game.playerBackward1, Game.playerBackward2}[frame];
            case "left"     -> new BufferedImage[]{Game.playerLeft0,     Game.playerLeft1,     Game.playerLeft2}[frame];
            case "right"    -> new BufferedImage[]{Game.playerRight0,    Game.playerRight1,    Game.playerRight2}[frame];
            default         -> Game.playerForward0;
        };
    }

    /**
     * Returns the y at which the player's top stands on the floor of the current location; on the
     * landing platform the raised pad between x 290 and 572 is 27 pixels higher (358 instead of
     * 385), and any unlisted location uses the bottom of the window minus the player's height.
     */
    public static double getGroundY(Game g) {
        if (g.currentPlayerLocation.equals("landingPlatformZX311")) {
            return (g.playerX > 290 && g.playerX < 572) ? 358 : 385;
        } else if (g.currentPlayerLocation.equals("observatoryZX311") || g.currentPlayerLocation.equals("villageEntranceZX311")) {
            return 385;
        } else if (g.currentPlayerLocation.equals("observatoryInteriorZX311")) {
            return 400;
        } else {
            return g.HEIGHT - g.playerSizeY;
        }
    }

    static void performPerTick(Game g) {

        // A fresh Random each tick, used only to make the stars flicker.
        Random rand = new Random();

        // The upper bound is exclusive, so stars are drawn at size 2 or 3.
        g.starSize = rand.nextInt(2, 4);

        g.hoveringOverPlanet = g.planetCollision.contains(g.mouseX, g.mouseY);
        g.hoveringOverPlayButton = g.playButtonCollision.contains(g.mouseX, g.mouseY);
        g.hoveringOverQuitButton = g.quitButtonCollision.contains(g.mouseX, g.mouseY);

        // Ping-pong animation: the direction flips only after the offset has already passed the
        // limit, because the check runs before the increment, so the offset actually swings from
        // -1 up to 92 and back (at 91 the flip happens, yet this tick's +1 still takes it to 92).
        if (g.hoverDirection.equals("up")) {
            g.hoverModifier = 1;
            g.opacityModifier = 0.007f;
            if (g.hoverYOffset > 90) {
                g.hoverDirection = "down";
            }
        } else {
            g.hoverModifier = -1;
            g.opacityModifier = -0.007f;
            if (g.hoverYOffset <= 0) {
                g.hoverDirection = "up";
            }
        }

        g.hoverYOffset += g.hoverModifier;

        // Opacity moves 0.007 per tick in step with the hover direction and is clamped to 0.3 to
        // 1, which also lifts any lower value set elsewhere back to at least 0.3 on the next tick.
        g.opacityAnimation = (float) Math.max(0.3, Math.min(1, g.opacityAnimation + g.opacityModifier));

        if (g.level == 1) {

            // The planet bobs at a sixth of the hover offset, for example an offset of 90 moves it
            // 15 pixels below its resting y.
            g.planetY = g.planetYPre + g.hoverYOffset / 6;

            if (g.levelProgress) {
                g.fadeAnimation += 20;
            }

            // fadeAnimation grows 20 per tick; with a width of 900 the switch to level 2 comes
            // after 45 ticks.
            if (g.WIDTH - g.fadeAnimation <= 0) {
                g.level = 2;
            }

        } else if (g.level == 2) {

            // While the timer is 951 to 999 at this check, the opacity used for this frame is
            // forced nearly transparent; the clamp at the start of the next tick raises it again,
            // so the dimming lasts only while this range holds.
            if (g.actionTimer < 1000 && g.actionTimer > 950) {
                g.opacityAnimation = 0.01f;
            }

            // The rocket bobs at a third of the hover offset and its exhaust at a half, so the
            // flame trails the body with a slightly larger swing; the exhaust starts 150 pixels
            // below the rocket's resting y.
            g.rocketY = g.rocketYPre + g.hoverYOffset / 3;
            g.rocketExhaustY = g.rocketYPre + 150 + g.hoverYOffset / 2;

            // actionTimer is the cutscene clock; every phase in paint's level 2 branch is keyed to
            // its value.
            g.actionTimer++;

            g.fadeAnimation += 20;

            // Cutscene done — hand control over to the player
            if (g.actionTimer > 1760) {
                // The switch happens before repaint, so the first level 3 frame is drawn in this
                // same tick.
                g.playerActive = true;
                g.level = 3;
            }
        }

        if (g.playerActive) {

            // Horizontal keys take priority over vertical ones for facing; when both keys of a
            // pair are held the pair is ignored, and if nothing decides, the previous facing is
            // kept.
            if (g.leftHeld && !g.rightHeld) {
                g.playerFacing = "left";
            } else if (g.rightHeld && !g.leftHeld) {
                g.playerFacing = "right";
            } else if (g.upHeld && !g.downHeld) {
                g.playerFacing = "backward";
            } else if (g.downHeld && !g.upHeld) {
                g.playerFacing = "forward";
            }

            // Up or down count as moving even though they never change position, so they still
            // play the walk animation; left and right together cancel out.
            boolean moving = (g.leftHeld != g.rightHeld) || g.upHeld || g.downHeld;

            int frame = 0;
            if (moving) {
                // walkTick advances once per moving tick and is divided by ticksPerFrame to hold
                // each cycle entry for that many ticks, e.g. with ticksPerFrame 5, walkTick 12
                // reads entry 2 (wrapped by the cycle length); the entries must be 0 to 2 for
                // spriteFor.
                frame = Game.walkCycle[(g.walkTick / Game.ticksPerFrame) % Game.walkCycle.length];
                g.walkTick++;
            } else {
                // Resetting when standing still makes every new walk start from the first entry of
                // the cycle.
                g.walkTick = 0;
            }

            if (g.leftHeld && !g.rightHeld) {
                g.playerXVelocity -= Game.acceleration;
            } else if (g.rightHeld && !g.leftHeld) {
                g.playerXVelocity += Game.acceleration;
            } else {
                // Apply friction when no key is held
                if (g.playerXVelocity > 0) {
                    // Friction pulls speed toward zero but Math.max/Math.min stop it at zero so it
                    // never overshoots into the opposite direction.
                    g.playerXVelocity = Math.max(0, g.playerXVelocity - g.GROUND_FRICTION);
                } else if (g.playerXVelocity < 0) {
                    g.playerXVelocity = Math.min(0, g.playerXVelocity + g.GROUND_FRICTION);
                }
            }
            // Math.clamp requires the lower bound not to exceed the upper one, so
            // PLAYER_MAX_RUN_SPEED must be non-negative or this throws IllegalArgumentException.
            g.playerXVelocity = Math.clamp(g.playerXVelocity, -g.PLAYER_MAX_RUN_SPEED, g.PLAYER_MAX_RUN_SPEED);

            g.playerX += g.playerXVelocity;

            // Gravity is applied every tick, even on the ground, and the ground check below
            // cancels it; fall speed is capped at TERMINAL_VELOCITY.
            g.playerYVelocity = Math.min(g.playerYVelocity + g.GRAVITY_FORCE, g.TERMINAL_VELOCITY);
            g.playerY += g.playerYVelocity;

            double groundY = getGroundY(g);

            // The 10-pixel margin snaps the player down once within 10 pixels above the floor,
            // e.g. floor 385 and y 376 gives 386 ≥ 385, so y becomes 385 and the player counts as
            // on their feet; the cast drops any fraction of the floor value.
            if (g.playerY + 10 >= groundY) {
                g.playerY = (int) groundY;
                g.playerYVelocity = 0;
                g.playerOnFeet = true;
            } else {
                g.playerOnFeet = false;
            }

            // The sprite is chosen after movement so paint in this tick shows the current facing
            // and frame.
            g.playerCurrentSprite = spriteFor(g, g.playerFacing, frame);

            // Location-based screen wraparound
            if (g.currentPlayerLocation.equals("landingPlatformZX311")) {
                // The three outdoor screens form a ring: walking left goes landing platform,
                // observatory, village entrance and back to the landing platform, walking right
                // goes the other way; the player fully leaves one edge (past -playerSizeX or past
                // WIDTH) and reappears one player-width inside the opposite edge.
                if (g.playerX < -g.playerSizeX) {
                    g.currentPlayerLocation = "observatoryZX311";
                    g.playerX = g.WIDTH - g.playerSizeX;
                } else if (g.playerX > g.WIDTH) {
                    g.currentPlayerLocation = "villageEntranceZX311";
                    g.playerX = g.playerSizeX;
                }
            } else if (g.currentPlayerLocation.equals("observatoryZX311")) {
                if (g.playerX < -g.playerSizeX) {
                    g.currentPlayerLocation = "villageEntranceZX311";
                    g.playerX = g.WIDTH - g.playerSizeX;
                } else if (g.playerX > g.WIDTH) {
                    g.currentPlayerLocation = "landingPlatformZX311";
                    g.playerX = g.playerSizeX;
                } else if (g.playerX > 250 && g.playerX < 390 && g.upHeld) {
                    g.currentPlayerLocation = "observatoryInteriorZX311";
                    g.playerX = g.playerSizeX;
                }
            } else if (g.currentPlayerLocation.equals("villageEntranceZX311")) {
                if (g.playerX < -g.playerSizeX) {
                    g.currentPlayerLocation = "landingPlatformZX311";
                    g.playerX = g.WIDTH - g.playerSizeX;
                } else if (g.playerX > g.WIDTH) {
                    g.currentPlayerLocation = "observatoryZX311";
                    g.playerX = g.playerSizeX;
                }
            } else if (g.currentPlayerLocation.equals("credits")) {
                // On the credits screen the player bounces between the window edges by reversing
                // at 20; the next tick's friction and max-speed clamp then reshape that speed
                // before it is used.
                if (g.playerX < 0) {
                    g.playerXVelocity = 20;
                } else if (g.playerX > g.WIDTH - g.playerSizeX) {
                    g.playerXVelocity = -20;
                }
            }
        }

        // Schedules paint for the state just computed; all drawing happens there, not here.
        g.repaint();
    }

    /**
     * Draws the frame for the state left by performPerTick; the level decides the whole scene, and
     * the player sprite is added last whenever the player is active.
     */
    static void paint(Game g, Graphics graphics) {
        if (g.level == 0) {
            graphics.setColor(Color.BLACK);
            graphics.fillRect(0, 0, g.WIDTH, g.HEIGHT);
            graphics.setColor(Color.WHITE);
            graphics.setFont(Game.caveat.deriveFont(Font.BOLD, 60f));
            graphics.drawString("Hey! You discovered my hidden page!", 20, (g.HEIGHT / 2) - 215);
            graphics.setFont(Game.caveat.deriveFont(Font.BOLD, 31f));
            // Each body line sits 35 pixels below the previous one, starting 165 pixels above the
            // vertical centre.
            int counter = 1;
            graphics.drawString("this is my game project made in Java, it's actually my first game written", 20, (g.HEIGHT / 2) - 200 + 35*counter); counter++;
            graphics.drawString("entirely in java, I built it using the Swing library, my only previous", 20, (g.HEIGHT / 2) - 200 + 35*counter); counter++;
            graphics.drawString("experience was with pygame, the biggest advantage to switching to Swing", 20, (g.HEIGHT / 2) - 200 + 35*counter); counter++;
            graphics.drawString("and java is that, this game actually uses your GPU instead of just CPU!", 20, (g.HEIGHT / 2) - 200 + 35*counter); counter++;
            graphics.drawString("meaning you could squeeze in more cool effects than you could in pygame!", 20, (g.HEIGHT / 2) - 200 + 35*counter); counter++;
            graphics.drawString("I plan to finish this project, I've always found space to be really cool", 20, (g.HEIGHT / 2) - 200 + 35*counter); counter++;
            graphics.drawString("and I just didn't find the games about space that are out right now to be", 20, (g.HEIGHT / 2) - 200 + 35*counter); counter++;
            graphics.drawString("as entertaining as I wished, the closest thing was Ad Astra/Galacticraft", 20, (g.HEIGHT / 2) - 200 + 35*counter); counter++;
            graphics.drawString("modpacks in minecraft. I hope you enjoy this game it took me really long", 20, (g.HEIGHT / 2) - 200 + 35*counter); counter++;
            graphics.drawString("time (as im typing this I have 19 hours, and it isnt even close to being", 20, (g.HEIGHT / 2) - 200 + 35*counter); counter++;
            graphics.drawString("finished, for context right now I only finished the animations for the", 20, (g.HEIGHT / 2) - 200 + 35*counter); counter++;
            graphics.drawString("main menu and rocket landing, and the player sprites, that just isn't", 20, (g.HEIGHT / 2) - 200 + 35*counter); counter++;
            graphics.drawString("enough for a playable experience right now but i'll keep working on it!", 20, (g.HEIGHT / 2) - 200 + 35*counter);

        } else if (g.level == 1) {
            graphics.setColor(Color.WHITE);
            // fillOval takes a top-left corner and a diameter, so each star is a circle of
            // starSize diameter placed up and to the left of its stored point.
            for (int i = 0; i < g.MENU_STAR_COUNT; i++) {
                graphics.fillOval(g.starX[i] - g.starSize, g.starY[i] - g.starSize, g.starSize, g.starSize);
            }
            graphics.setColor(Color.GRAY);
            graphics.setFont(Game.titleCaveat);
            graphics.drawString("Very Cool Space Sim", 72, 100);

            if (Game.planetZX311 != null) {
                // The planet and both buttons swap to their hover images using the flags set in
                // performPerTick from the mouse position; the label colour flips from black to
                // white on hover so it stays readable on the highlighted button.
                if (!g.hoveringOverPlanet) {
                    graphics.drawImage(Game.planetZX311, g.planetX, g.planetY, g.planetSize, g.planetSize, g);
                } else {
                    graphics.drawImage(Game.planetZX311H, g.planetX, g.planetY, g.planetSize, g.planetSize, g);
                }
            }

            if (Game.button != null) {
                if (!g.hoveringOverPlayButton) {
                    graphics.drawImage(Game.button, g.playButtonX, g.playButtonY, g.buttonWidth, g.buttonHeight, g);
                    graphics.setColor(Color.BLACK);
                    graphics.setFont(Game.caveat.deriveFont(Font.BOLD, 48f));
                    graphics.drawString("Start the game", g.playButtonX + 25, g.playButtonY + 67);
                } else {
                    graphics.drawImage(Game.buttonH, g.playButtonX, g.playButtonY, g.buttonWidth, g.buttonHeight, g);
                    graphics.setColor(Color.WHITE);
                    graphics.setFont(Game.caveat.deriveFont(Font.BOLD, 48f));
                    graphics.drawString("Start the game", g.playButtonX + 25, g.playButtonY + 67);
                }

                if (!g.hoveringOverQuitButton) {
                    graphics.drawImage(Game.button, g.quitButtonX, g.quitButtonY, g.buttonWidth, g.buttonHeight, g);
                    graphics.setColor(Color.BLACK);
                    graphics.setFont(Game.caveat.deriveFont(Font.BOLD, 40f));
                    graphics.drawString("Quit (pretty lame)", g.quitButtonX + 24, g.quitButtonY + 67);
                } else {
                    graphics.drawImage(Game.buttonH, g.quitButtonX, g.quitButtonY, g.buttonWidth, g.buttonHeight, g);
                    graphics.setColor(Color.WHITE);
                    graphics.setFont(Game.caveat.deriveFont(Font.BOLD, 40f));
                    graphics.drawString("Quit (pretty lame)", g.quitButtonX + 24, g.quitButtonY + 67);
                }
            }

            // The black curtain starts at x = WIDTH - fadeAnimation and extends right, so as
            // fadeAnimation grows it slides in from the right edge until it covers the screen.
            if (g.levelProgress) {
                graphics.setColor(Color.BLACK);
                graphics.fillRect(g.WIDTH - g.fadeAnimation, 0, g.WIDTH, g.HEIGHT);
            }

        } else if (g.level == 2) {
            // First cutscene phase: the whole rocket flies with its exhaust drawn at the current
            // opacity, and the composite is reset to fully opaque before the rocket itself is
            // drawn.
            if (g.actionTimer < 260) {

                graphics.setColor(Color.GRAY);
                for (int i = 0; i < 16; i++) {
                    graphics.fillOval(g.starX[i] - g.starSize, g.starY[i] - g.starSize, g.starSize, g.starSize);
                }

                Graphics2D g2d = (Graphics2D) graphics;
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, g.opacityAnimation));
                g2d.drawImage(Game.rocketExhaust, g.WIDTH / 2 - 25, g.rocketExhaustY, 50, 100, g);
                g2d.setComposite(AlphaComposite.SrcOver);

                graphics.drawImage(Game.rocket, g.WIDTH / 2 - 73, g.rocketY, 147, 234, g);

            } else {
                if (g.actionTimer > 320) {
                    if ((g.actionTimer - 320) / 4 <= 255) {
                        // From timer 320 the sky brightens from black toward (127, 127, 255), with
                        // blue rising twice as fast; with t = actionTimer - 320, t = 1020 already
                        // gives (127, 127, 255), so switching to the fixed colour once t/4 exceeds
                        // 255 keeps the ramp continuous.
                        graphics.setColor(new Color((g.actionTimer - 320) / 8, (g.actionTimer - 320) / 8, (g.actionTimer - 320) / 4));
                    } else {
                        graphics.setColor(new Color(127, 127, 255));
                    }
                    graphics.fillRect(0, 0, g.WIDTH, g.HEIGHT);

                    if (g.actionTimer < 1000) {
                        graphics.setColor(Color.GRAY);
                        for (int i = 0; i < 16; i++) {
                            graphics.fillOval(g.starX[i] - g.starSize, g.starY[i] - g.starSize, g.starSize, g.starSize);
                        }
                    }

                    // The rocket top and its parachute (42 pixels above it) descend one pixel
                    // every five ticks until they would pass y 320, after which they are drawn
                    // fixed at 320 and 278.
                    if (g.rocketYPre + (g.actionTimer - 321) / 5 <= 320) {
                        graphics.drawImage(Game.parachute, g.WIDTH / 2 - 73, (g.rocketY - (g.hoverYOffset / 3)) - 42 + (g.actionTimer - 321) / 5, 147, 90, g);
                        graphics.drawImage(Game.rocketTop, g.WIDTH / 2 - 73, (g.rocketY - (g.hoverYOffset / 3)) + (g.actionTimer - 321) / 5, 147, 84, g);
                    } else {
                        Graphics2D g2d = (Graphics2D) graphics;
                        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, g.opacityAnimation));
                        g2d.drawImage(Game.sun, 600, -80, 384, 384, g);
                        g2d.setComposite(AlphaComposite.SrcOver);

                        // Landing frames by timer: plain top before 1200, first landing frame
                        // until 1400, second landing frame afterwards; from 1550 the parachute
                        // falls away at 1.5 pixels per tick, e.g. timer 1650 puts it at 278 + 150
                        // = 428.
                        if (g.actionTimer < 1200) {
                            graphics.drawImage(Game.parachute, g.WIDTH / 2 - 73, 278, 147, 90, g);
                            graphics.drawImage(Game.rocketTop, g.WIDTH / 2 - 73, 320, 147, 84, g);
                        } else if (1400 > g.actionTimer && g.actionTimer >= 1200) {
                            graphics.drawImage(Game.parachute, g.WIDTH / 2 - 73, 278, 147, 90, g);
                            graphics.drawImage(Game.rocketLanding0, g.WIDTH / 2 - 73, 320, 147, 111, g);
                        } else if (1400 <= g.actionTimer && g.actionTimer < 1550) {
                            graphics.drawImage(Game.parachute, g.WIDTH / 2 - 73, 278, 147, 90, g);
                            graphics.drawImage(Game.rocketLanding1, g.WIDTH / 2 - 73, 320, 147, 111, g);
                        } else {
                            graphics.drawImage(Game.parachute, g.WIDTH / 2 - 73, 278 + ((g.actionTimer - 1550) * 3) / 2, 147, 90, g);
                            graphics.drawImage(Game.rocketLanding1, g.WIDTH / 2 - 73, 320, 147, 111, g);
                        }

                        // The platform rises half a pixel per tick and stops at y 370, reached at
                        // timer 1460; its height divides WIDTH by 256 first, so a width of 900
                        // gives 3 * 60 = 180 pixels.
                        if (1100 - g.actionTimer / 2 >= 370) {
                            graphics.drawImage(Game.landingPlatform, 0, 1100 - g.actionTimer / 2, g.WIDTH, (g.WIDTH / 256) * 60, g);
                        } else {
                            graphics.drawImage(Game.landingPlatform, 0, 370, g.WIDTH, (g.WIDTH / 256) * 60, g);
                        }
                    }
                } else {
                    graphics.setColor(Color.GRAY);
                    for (int i = 0; i < 16; i++) {
                        graphics.fillOval(g.starX[i] - g.starSize, g.starY[i] - g.starSize, g.starSize, g.starSize);
                    }
                    // Between timer 260 and 320 the upper stage is drawn at the rocket's resting
                    // y, cancelling its hover term so it hangs still while the lower stage
                    // separates.
                    graphics.drawImage(Game.rocketTop, g.WIDTH / 2 - 73, g.rocketY - (g.hoverYOffset / 3), 147, 84, g);
                }
                Graphics2D g2d = (Graphics2D) graphics;
                // After separation the lower stage drops 2 pixels per tick from 64 below the top
                // and rotates by (actionTimer - 260) / 3 degrees about its centre, 73 and 85
                // pixels into the 147 by 171 image.
                g.rocketBottomX = g.WIDTH / 2 - 73;
                g.rocketBottomY = (g.rocketY - (g.hoverYOffset / 3)) + 64 + (g.actionTimer - 260) * 2;
                g2d.rotate(Math.toRadians((g.actionTimer - 260) / 3), g.rocketBottomX + 73, g.rocketBottomY + 85);
                g2d.drawImage(Game.rocketBottom, g.rocketBottomX, g.rocketBottomY, 147, 171, g);
            }

            if (g.levelProgress) {
                graphics.setColor(Color.BLACK);
                graphics.fillRect(g.WIDTH - g.fadeAnimation, 0, g.WIDTH, g.HEIGHT);
            }

        } else if (g.level == 3) {
            // Each walkable screen repaints its own background; the sun on the landing platform
            // uses the shared pulsing opacity as in the cutscene.
            if (g.currentPlayerLocation.equals("landingPlatformZX311")) {
                graphics.setColor(new Color(127, 127, 255));
                graphics.fillRect(0, 0, g.WIDTH, g.HEIGHT);
                Graphics2D g2d = (Graphics2D) graphics;
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, g.opacityAnimation));
                g2d.drawImage(Game.sun, 600, -80, 384, 384, g);
                g2d.setComposite(AlphaComposite.SrcOver);
                graphics.drawImage(Game.landingPlatform, 0, 370, g.WIDTH, (g.WIDTH / 256) * 60, g);
                graphics.drawImage(Game.rocketLanding1, g.WIDTH / 2 - 73, 320, 147, 111, g);

            } else if (g.currentPlayerLocation.equals("observatoryZX311")) {
                graphics.setColor(new Color(127, 127, 255));
                graphics.fillRect(0, 0, g.WIDTH, g.HEIGHT);
                // The open observatory image is shown over a slightly wider x range (240 to 400)
                // than the one in which entering is possible.
                if (g.playerX > 240 && g.playerX < 400) {
                    graphics.drawImage(Game.openedObservatory, 100, 8, 470, 456, g);
                } else {
                    graphics.drawImage(Game.closedObservatory, 100, 8, 470, 456, g);
                }
                graphics.drawImage(Game.planetZX311Land, 0, 457, g.WIDTH, (g.WIDTH / 256) * 31, g);
                if (g.playerX > 250 && g.playerX < 390) {
                    graphics.setColor(Color.WHITE);
                    graphics.setFont(Game.caveat.deriveFont(Font.BOLD, 30f));
                    graphics.drawString("Press W or UP arrow key to enter the observatory.", 180, g.HEIGHT - 35);
                }

            } else if (g.currentPlayerLocation.equals("observatoryInteriorZX311")) {
                graphics.setColor(new Color(15, 15, 15));
                graphics.fillRect(0, 0, g.WIDTH, g.HEIGHT);
                graphics.setColor(new Color(20, 20, 20));
                graphics.fillRect(0, 0, g.WIDTH, 468);
                // Beyond x 75 the door image is shown and walking off the right edge moves to the
                // credits screen as level 4, starting just off the left edge; these changes are
                // made here during painting.
                if (g.playerX > 75) {
                    graphics.drawImage(Game.doorObservatory, 0, 340, 50, 128, g);
                    if (g.playerX > g.WIDTH) {
                        g.playerX = -25;
                        g.currentPlayerLocation = "credits";
                        g.level = 4;
                    }
                } else {
                    graphics.setColor(Color.black);
                    graphics.fillRect(0, 340, 50, 127);
                    graphics.setColor(Color.WHITE);
                    graphics.setFont(Game.caveat.deriveFont(Font.BOLD, 30f));
                    graphics.drawString("Keep walking to the left thru the door to leave.", 180, g.HEIGHT - 35);
                    // Leaving through the left doorway returns to the observatory at x 320, inside
                    // the entry range, so still holding up re-enters on the next tick.
                    if (g.playerX < -g.playerSizeX) {
                        g.playerX = 320;
                        g.currentPlayerLocation = "observatoryZX311";
                    }
                }

            } else if (g.currentPlayerLocation.equals("villageEntranceZX311")) {
                graphics.setColor(new Color(127, 127, 255));
                graphics.fillRect(0, 0, g.WIDTH, g.HEIGHT);
                graphics.drawImage(Game.planetZX311Land, 0, 457, g.WIDTH, (g.WIDTH / 256) * 31, g);
            }

        } else {
            graphics.setColor(Color.BLACK);
            graphics.fillRect(0, 0, g.WIDTH, g.HEIGHT);
            graphics.setColor(Color.WHITE);
            graphics.setFont(Game.caveat.deriveFont(Font.BOLD, 56f));
            graphics.drawString("Sorry, this is as far as I got with", 30, (g.HEIGHT / 2) - 160);
            graphics.drawString("this project so far, It's still a work", 30, (g.HEIGHT / 2) - 160 + 70);
            graphics.drawString("in progress so I'll definitely add more", 30, (g.HEIGHT / 2) - 160 + 70*2);
            graphics.drawString("content but I just wanted to make sure", 30, (g.HEIGHT / 2) - 160 + 70*3);
            graphics.drawString("that I could ship it for now so I", 30, (g.HEIGHT / 2) - 160 + 70*4);
            graphics.drawString("could be safe from Grimbleton (I'm scared)", 30, (g.HEIGHT / 2) - 160 + 70*5);
        }

        if (g.playerActive) {
            // Positions are cast to int, dropping any fractional part of the physics values.
            graphics.drawImage(g.playerCurrentSprite, (int) g.playerX, (int) g.playerY, g.playerSizeX, g.playerSizeY, g);
        }

        // Flushes pending drawing to the display so frames appear as soon as they are painted.
        Toolkit.getDefaultToolkit().sync();
    }
}
