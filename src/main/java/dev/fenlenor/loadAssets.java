/*
 * Fills Game's static font and image fields from classpath resources under /assets, and sets the
 * given game's starting sprite. The Game constructor calls it once, before the timer starts. Fonts
 * and images are loaded in separate try blocks, so a font failure does not stop the images.
 */
package dev.fenlenor;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class loadAssets {
    public static void load(Game m) {
        // load the Caveat font
        try (InputStream in = Game.class.getResourceAsStream("/assets/CaveatBrush-Regular.ttf")) {
            Game.caveat = Font.createFont(Font.TRUETYPE_FONT, in);
            // Font.createFont returns a 1-point font, so the title size is set here by deriving a
            // bold 100-point copy.
            Game.titleCaveat = Game.caveat.deriveFont(Font.BOLD, 100f);
        } catch (FontFormatException | IOException e) {
            // if it fails, for some reason, use arial
            e.printStackTrace();
            // On a read or format error, caveat falls back to 12-point plain Arial.
            Game.caveat = new Font("Arial", Font.PLAIN, 12);
        }

        // then just read all of the assets!
        try {
            // All reads share one try, so the first IOException skips every later read and the
            // sprite assignment at the end, leaving those fields null.
            Game.planetZX311 = ImageIO.read(Game.class.getResource("/assets/planetZX311.png"));
            Game.planetZX311H = ImageIO.read(Game.class.getResource("/assets/planetZX311Highlighted.png"));
            Game.button = ImageIO.read(Game.class.getResource("/assets/button.png"));
            Game.buttonH = ImageIO.read(Game.class.getResource("/assets/buttonHighlighted.png"));
            Game.rocket = ImageIO.read(Game.class.getResource("/assets/rocket.png"));
            Game.rocketExhaust = ImageIO.read(Game.class.getResource("/assets/rocketExhaust.png"));
            Game.rocketTop = ImageIO.read(Game.class.getResource("/assets/rocketTop.png"));
            Game.rocketBottom = ImageIO.read(Game.class.getResource("/assets/rocketBottom.png"));
            Game.parachute = ImageIO.read(Game.class.getResource("/assets/parachute.png"));
            Game.landingPlatform = ImageIO.read(Game.class.getResource("/assets/landingPlatform.png"));
            Game.rocketLanding0 = ImageIO.read(Game.class.getResource("/assets/rocketLanding0.png"));
            Game.rocketLanding1 = ImageIO.read(Game.class.getResource("/assets/rocketLanding1.png"));
            Game.sun = ImageIO.read(Game.class.getResource("/assets/sun.png"));
            // For each facing, suffix 0 is the standing image, and 1 and 2 are the Walk0 and Walk1
            // frames.
            Game.playerForward0 = ImageIO.read(Game.class.getResource("/assets/player/playerSpriteForward.png"));
            Game.playerForward1 = ImageIO.read(Game.class.getResource("/assets/player/playerSpriteForwardWalk0.png"));
            Game.playerForward2 = ImageIO.read(Game.class.getResource("/assets/player/playerSpriteForwardWalk1.png"));
            Game.playerBackward0 = ImageIO.read(Game.class.getResource("/assets/player/playerSpriteBackward.png"));
            Game.playerBackward1 = ImageIO.read(Game.class.getResource("/assets/player/playerSpriteBackwardWalk0.png"));
            Game.playerBackward2 = ImageIO.read(Game.class.getResource("/assets/player/playerSpriteBackwardWalk1.png"));
            Game.playerLeft0 = ImageIO.read(Game.class.getResource("/assets/player/playerSpriteLeft.png"));
            Game.playerLeft1 = ImageIO.read(Game.class.getResource("/assets/player/playerSpriteLeftWalk0.png"));
            Game.playerLeft2 = ImageIO.read(Game.class.getResource("/assets/player/playerSpriteLeftWalk1.png"));
            Game.playerRight0 = ImageIO.read(Game.class.getResource("/assets/player/playerSpriteRight.png"));
            Game.playerRight1 = ImageIO.read(Game.class.getResource("/assets/player/playerSpriteRightWalk0.png"));
            Game.playerRight2 = ImageIO.read(Game.class.getResource("/assets/player/playerSpriteRightWalk1.png"));
            Game.planetZX311Land = ImageIO.read(Game.class.getResource("/assets/planetZX311Land.png"));
            Game.closedObservatory = ImageIO.read(Game.class.getResource("/assets/observatoryClosed.png"));
            Game.openedObservatory = ImageIO.read(Game.class.getResource("/assets/observatoryOpened.png"));
            Game.doorObservatory = ImageIO.read(Game.class.getResource("/assets/observatoryDoor.png"));
            // the player sprite default is the player facing forward
            m.playerCurrentSprite = Game.playerForward0;

        } catch (IOException e) {
            // if reading an asset fails, print the error
            e.printStackTrace();
        }
    }
}
