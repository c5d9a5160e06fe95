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
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * One test a job of the game, driving a new Game through the listeners it registers, its tick and
 * its painting, with the tick timer stopped.
 */
class GameTest {
    Game game;

    @BeforeEach
    void newGame() {
        game = new Game();
        game.timer.stop();
    }

    void mouse(int id, int x, int y) {
        game.dispatchEvent(new MouseEvent(game, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    void releaseOn(int x, int y) {
        mouse(MouseEvent.MOUSE_MOVED, x, y);
        ticks(1);
        mouse(MouseEvent.MOUSE_PRESSED, x, y);
        mouse(MouseEvent.MOUSE_RELEASED, x, y);
    }

    /** Hands a key to the listeners directly: with no window, focus would never deliver it. */
    void key(int id, int keyCode) {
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

    BufferedImage frame() {
        BufferedImage image = new BufferedImage(900, 550, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.createGraphics();
        update.paint(game, graphics);
        graphics.dispose();
        return image;
    }

    static int colourOf(BufferedImage placeholder) {
        return placeholder.getRGB(0, 0);
    }

    @Test
    void startLoadsTheFontAndEveryImage() throws IllegalAccessException {
        assertEquals("Caveat Brush", Game.caveat.getFamily());
        for (Field field : Game.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == BufferedImage.class) {
                assertNotNull(field.get(null), field.getName());
            }
        }
        assertSame(Game.playerForward0, game.playerCurrentSprite);
    }

    @Test
    void menuHighlightsTheHoveredButtonAndPressShiftsIt() {
        mouse(MouseEvent.MOUSE_MOVED, 100, 250);
        ticks(1);
        assertTrue(game.hoveringOverPlayButton);
        assertFalse(game.hoveringOverQuitButton);
        assertFalse(game.hoveringOverPlanet);
        assertEquals(colourOf(Game.buttonH), frame().getRGB(75, 215));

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
        System.exit(1);
    }

    @Test
    void quitButtonAndEscapeEndTheProgram() throws Exception {
        String java = ProcessHandle.current().info().command().orElseThrow();
        for (String way : new String[]{"quit", "escape"}) {
            Process child = new ProcessBuilder(java, "-Djava.awt.headless=true", "-cp",
                    System.getProperty("java.class.path"), GameTest.class.getName(), way).inheritIO().start();
            assertTrue(child.waitFor(60, TimeUnit.SECONDS), way);
            assertEquals(0, child.exitValue(), way);
        }
    }
}
