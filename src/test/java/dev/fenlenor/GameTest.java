/*
 * Each test drives a fresh Game by hand: mouse events go through the component's dispatch, key
 * events go straight to its key listeners, and update.performPerTick and update.paint are called
 * directly because the Swing timer is stopped. Small helpers build on each other: mouse feeds
 * releaseOn, key feeds walkWhile, and ticks feeds ticksWhile, which also paints after every tick.
 * Frames are painted into an offscreen image, and pixels are compared with the top-left pixel of
 * the game's loaded images. Quit and Escape end the process, so they are checked in a child JVM
 * that runs main.
 */
package dev.fenlenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.Timer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * One test a job of the game, driving a new Game through the listeners it registers, its tick and
 * its painting, with the tick timer stopped.
 */
class GameTest {
    /**
     * Opaque colours in the form getRGB returns; an image of TYPE_INT_RGB always reports alpha
     * 0xFF.
     */
    static final int BLACK = 0xFF000000;
    static final int WHITE = 0xFFFFFFFF;

    Game game;

    @BeforeEach
    void newGame() {
        game = new Game();
        // With the timer stopped, only the ticks a test asks for move the game, so tick counts are
        // exact and nothing runs concurrently on the event thread.
        game.timer.stop();
    }

    void mouse(int id, int x, int y) {
        // Dispatching through the component reaches every registered mouse listener, with button 1
        // and a click count of 1.
        game.dispatchEvent(new MouseEvent(game, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    void releaseOn(int x, int y) {
        mouse(MouseEvent.MOUSE_MOVED, x, y);
        // Hover flags are seen only after a tick (see the menu test), so this tick lets the game
        // notice the hovered item before the press.
        ticks(1);
        mouse(MouseEvent.MOUSE_PRESSED, x, y);
        mouse(MouseEvent.MOUSE_RELEASED, x, y);
    }

    /** Hands a key to the listeners directly: with no window, focus would never deliver it. */
    void key(int id, int keyCode) {
        // The event has no key char and no modifiers; listeners must act on the key code alone.
        KeyEvent event = new KeyEvent(game, id, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : game.getKeyListeners()) {
            if (id == KeyEvent.KEY_PRESSED) {
                listener.keyPressed(event);
            } else {
                listener.keyReleased(event);
            }
        }
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            update.performPerTick(game);
        }
    }

    /** Ticks and paints, as the window does, while the condition holds (400 ticks at most). */
    void ticksWhile(BooleanSupplier condition) {
        // The 400-tick cap keeps a condition that never turns false from hanging the test; the
        // assertion that follows then fails instead.
        for (int i = 0; i < 400 && condition.getAsBoolean(); i++) {
            ticks(1);
            frame();
        }
    }

    BufferedImage frame() {
        // A fresh image of the window's size each time, so pixels left over from an earlier frame
        // cannot pass an assertion.
        BufferedImage image = new BufferedImage(game.WIDTH, game.HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.createGraphics();
        update.paint(game, graphics);
        graphics.dispose();
        return image;
    }

    static int colourOf(BufferedImage placeholder) {
        // Assumes the image's corner pixel is the one drawn at the screen point a test samples.
        return placeholder.getRGB(0, 0);
    }

    @Test
    void startLoadsTheFontAndEveryImage() throws IllegalAccessException {
        assertEquals("Caveat Brush", Game.caveat.getFamily());
        // getFields returns only public fields, so only public static images are checked; the
        // field name becomes the failure message.
        for (Field field : Game.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == BufferedImage.class) {
                assertNotNull(field.get(null), field.getName());
            }
        }
        assertSame(Game.playerForward0, game.playerCurrentSprite);
    }

    @Test
    void menuHighlightsTheHoveredButtonAndPressShiftsIt() {
        // (100, 250) lies over the play button only; the tick is what updates the three hover
        // flags.
        mouse(MouseEvent.MOUSE_MOVED, 100, 250);
        ticks(1);
        assertTrue(game.hoveringOverPlayButton);
        assertFalse(game.hoveringOverQuitButton);
        assertFalse(game.hoveringOverPlanet);
        assertEquals(colourOf(Game.buttonH), frame().getRGB(75, 215));

        // Pressing moves the button from (70, 210) by 5 left and 5 down to (65, 215); releasing
        // restores (70, 210).
        mouse(MouseEvent.MOUSE_PRESSED, 100, 250);
        assertEquals(65, game.playButtonX);
        assertEquals(215, game.playButtonY);
        mouse(MouseEvent.MOUSE_RELEASED, 100, 250);
        assertEquals(70, game.playButtonX);
        assertEquals(210, game.playButtonY);
    }

    /** Runs in a child JVM: ends the game one way, or exits with 1 when the game did not end it. */
    public static void main(String[] args) {
        GameTest test = new GameTest();
        test.newGame();
        if (args[0].equals("quit")) {
            test.releaseOn(100, 400);
        } else {
            test.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_ESCAPE);
        }
        // Reached only if the game's quit or Escape handling returned instead of exiting, so the
        // parent sees 1 rather than 0.
        System.exit(1);
    }

    @Test
    void quitButtonAndEscapeEndTheProgram() throws Exception {
        // The path of the java executable running these tests, so the child uses the same runtime;
        // orElseThrow fails the test if it is unknown.
        String java = ProcessHandle.current().info().command().orElseThrow();
        for (String way : new String[]{"quit", "escape"}) {
            // The child is headless, uses the same class path and runs GameTest.main with the way
            // as args[0]; inheritIO puts its output in the test log.
            Process child = new ProcessBuilder(java, "-Djava.awt.headless=true", "-cp",
                    System.getProperty("java.class.path"), GameTest.class.getName(), way).inheritIO().start();
            // waitFor returns false after 60 seconds, failing the test with the way's name rather
            // than hanging.
            assertTrue(child.waitFor(60, TimeUnit.SECONDS), way);
            assertEquals(0, child.exitValue(), way);
        }
    }

    @Test
    void startTheGameCoversTheWindowBeforeLevelTwo() {
        // Releasing on the play button starts level 1 on the next tick.
        releaseOn(100, 250);
        ticks(1);
        assertEquals(1, game.level);
        ticksWhile(() -> game.level == 1);
        assertEquals(2, game.level);
        // The rocket is drawn in the middle of the window, under the curtain.
        assertEquals(BLACK, frame().getRGB(450, 300));
    }

    @Test
    void planetOpensTheHiddenPageUntilTheNextRelease() {
        // (600, 300) is the planet; the release shows the page while the level stays at 0.
        releaseOn(600, 300);
        assertEquals(0, game.level);
        BufferedImage page = frame();
        boolean lastLineShown = false;
        for (int x = 0; x < game.WIDTH; x++) {
            // Any white pixel in rows 500 to 539 counts as the page's last line.
            for (int y = 500; y < 540; y++) {
                lastLineShown |= page.getRGB(x, y) == WHITE;
            }
        }
        assertTrue(lastLineShown);

        // A key release, here A, closes the page and moves to level 1.
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_A);
        assertEquals(1, game.level);
    }

    @Test
    void landingCutsceneHandsOverAfterTick1760() {
        releaseOn(100, 250);
        ticksWhile(() -> game.level == 1);
        // A hundred ticks into level 2, the plain rocket sprite is drawn at the centre.
        ticks(100);
        assertEquals(colourOf(Game.rocket), frame().getRGB(450, 300));

        // If actionTimer counts one per tick, this brings it to 1760; the level is still 2 and the
        // landing sprite shows, and the next tick hands over to level 3.
        ticks(1760 - game.actionTimer);
        assertEquals(2, game.level);
        assertFalse(game.playerActive);
        assertEquals(colourOf(Game.rocketLanding1), frame().getRGB(450, 340));

        ticks(1);
        assertEquals(3, game.level);
        assertTrue(game.playerActive);
    }

    @Test
    void playerWalksTurnsAndJumpsFromTheRaisedPlatform() {
        // Slash jumps straight to level 3 with the player active; 60 ticks let the player settle
        // at y 358.
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SLASH);
        ticks(60);
        assertEquals(358, game.playerY);

        double startX = game.playerX;
        Set<BufferedImage> sprites = new HashSet<>();
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
        // Over 20 ticks of held Right, speed climbs without exceeding the maximum, ends at it, and
        // cycles through all three right-facing frames.
        for (int i = 0; i < 20; i++) {
            ticks(1);
            assertTrue(game.playerXVelocity <= game.PLAYER_MAX_RUN_SPEED);
            sprites.add(game.playerCurrentSprite);
        }
        assertEquals(game.PLAYER_MAX_RUN_SPEED, game.playerXVelocity);
        assertTrue(game.playerX > startX);
        assertEquals(Set.of(Game.playerRight0, Game.playerRight1, Game.playerRight2), sprites);
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT);
        // Twenty ticks after release, the player has slowed to a stop and is still on the landing
        // platform.
        ticks(20);
        assertEquals(0, game.playerXVelocity);
        assertEquals("landingPlatformZX311", game.currentPlayerLocation);

        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
        ticks(1);
        assertEquals("backward", game.playerFacing);
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_UP);

        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SPACE);
        ticks(1);
        assertTrue(game.playerY < 358);
        double risingSpeed = game.playerYVelocity;
        // A second Space in mid-air leaves the rising speed unchanged, so there is no double jump;
        // 40 ticks bring the player back to y 358.
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SPACE);
        assertEquals(risingSpeed, game.playerYVelocity);
        ticks(40);
        assertEquals(358, game.playerY);
        assertTrue(game.playerOnFeet);
    }

    @Test
    void tabRunsTheTickTimerAtEightMillisecondsWhileHeld() {
        // Else Swing's focus system takes Tab before the listener sees it.
        assertFalse(game.getFocusTraversalKeysEnabled());
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SLASH);
        Timer ticking = game.timer;
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_TAB);
        // Tab changes the delay of the same timer, 8 ms while held and 16 ms after release, rather
        // than replacing it.
        assertSame(ticking, game.timer);
        assertEquals(8, ticking.getDelay());
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_TAB);
        assertEquals(16, ticking.getDelay());
    }

    void walkWhile(int keyCode, BooleanSupplier condition) {
        // Holds the key for as long as the condition holds, up to 400 ticks, then releases it.
        key(KeyEvent.KEY_PRESSED, keyCode);
        ticksWhile(condition);
        key(KeyEvent.KEY_RELEASED, keyCode);
    }

    @Test
    void placesLoopAndTheObservatoryLeadsToTheCredits() {
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SLASH);
        // Walking left off the landing platform leads to the observatory, drawn closed.
        walkWhile(KeyEvent.VK_LEFT, () -> game.currentPlayerLocation.equals("landingPlatformZX311"));
        assertEquals("observatoryZX311", game.currentPlayerLocation);
        assertEquals(colourOf(Game.closedObservatory), frame().getRGB(110, 20));

        // Past x 380 the observatory is drawn open, and Up enters its interior.
        walkWhile(KeyEvent.VK_LEFT, () -> game.playerX > 380);
        assertEquals(colourOf(Game.openedObservatory), frame().getRGB(110, 20));
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
        ticks(1);
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_UP);
        assertEquals("observatoryInteriorZX311", game.currentPlayerLocation);

        walkWhile(KeyEvent.VK_LEFT, () -> game.currentPlayerLocation.equals("observatoryInteriorZX311"));
        assertEquals("observatoryZX311", game.currentPlayerLocation);
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
        ticks(1);
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_UP);

        // Walking right from the observatory leaves level 3 for level 4 and the credits.
        walkWhile(KeyEvent.VK_RIGHT, () -> game.level == 3);
        assertEquals(4, game.level);
        assertEquals("credits", game.currentPlayerLocation);
    }

    @Test
    void creditsBounceThePlayerBackFromBothEdges() {
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SLASH);
        // Where the observatory's interior leaves the player.
        game.level = 4;
        game.currentPlayerLocation = "credits";
        // Set directly to the state the observatory's interior leaves behind, partly past the left
        // edge at x -25.
        game.playerX = -25;

        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
        double rightmost = game.playerX;
        for (int i = 0; i < 200; i++) {
            ticks(1);
            rightmost = Math.max(rightmost, game.playerX);
        }
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT);
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
        double leftmost = game.playerX;
        for (int i = 0; i < 200; i++) {
            ticks(1);
            leftmost = Math.min(leftmost, game.playerX);
        }
        // The player may pass an edge, but by less than half the sprite's width, before being
        // pushed back.
        assertTrue(rightmost > 800 && rightmost < game.WIDTH - game.playerSizeX / 2, "rightmost " + rightmost);
        assertTrue(leftmost < 0 && leftmost > -game.playerSizeX / 2, "leftmost " + leftmost);
    }

    @Test
    void slashStartsPlayingAndControlPrintsThePosition() {
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SLASH);
        assertEquals(3, game.level);
        assertTrue(game.playerActive);
        ticks(60);

        // Output goes to a buffer and is always restored in the finally block, so later tests
        // print normally.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            key(KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
        } finally {
            System.setOut(out);
        }
        // After 60 ticks the player rests at x 423 and y 358, printed by Control in this form.
        assertEquals("X+Y=423.0+358.0", printed.toString().trim());
    }
}
