/*
 * Sets up the 900 by 550 black Swing panel and its window, and holds the shared game state as
 * public fields: menu layout, star field, player physics values, and static sprites and fonts.
 * Building a Game places the stars, attaches an input listener to this panel, loads assets into
 * the static fields, then starts a timer. Each timer tick and each repaint is passed, together
 * with this panel, to update.performPerTick and update.paint, which read and change these fields.
 * Input changes the same fields from key and mouse events, which arrive on the same Swing event
 * thread as the timer.
 */
package dev.fenlenor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

@SuppressWarnings({"InstantiationOfUtilityClass", "ConstantConditions"})
public class Game extends JPanel implements ActionListener {

    // Panel size in pixels; pack() uses it through the preferred size, and it also bounds the star
    // positions.
    public final int WIDTH = 900;
    public final int HEIGHT = 550;
    public final int MENU_STAR_COUNT = 96;
    // Star coordinates, one pair per index, filled once in the constructor and not changed here
    // afterwards.
    public final int[] starX = new int[MENU_STAR_COUNT];
    public final int[] starY = new int[MENU_STAR_COUNT];
    public int starSize;
    public static Font caveat;
    public static Font titleCaveat;
    public static BufferedImage rocket;
    public static BufferedImage rocketTop;
    public static BufferedImage rocketBottom;
    public static BufferedImage rocketLanding0;
    public static BufferedImage rocketLanding1;
    public static BufferedImage rocketExhaust;
    public static BufferedImage parachute;
    public static BufferedImage button;
    public static BufferedImage buttonH;
    public static BufferedImage planetZX311;
    public static BufferedImage planetZX311H;
    public static BufferedImage landingPlatform;
    public static BufferedImage sun;
    public static BufferedImage playerForward0;
    public static BufferedImage playerForward1;
    public static BufferedImage playerForward2;
    public static BufferedImage playerBackward0;
    public static BufferedImage playerBackward1;
    public static BufferedImage playerBackward2;
    public static BufferedImage playerLeft0;
    public static BufferedImage playerLeft1;
    public static BufferedImage playerLeft2;
    public static BufferedImage playerRight0;
    public static BufferedImage playerRight1;
    public static BufferedImage playerRight2;
    public static BufferedImage planetZX311Land;
    public static BufferedImage closedObservatory;
    public static BufferedImage openedObservatory;
    public static BufferedImage doorObservatory;
    // A Swing timer calls actionPerformed every 16 ms, about 62 ticks a second. Input drops the
    // delay to 8 ms while Tab is held.
    public Timer timer = new Timer(16, this);
    public int mouseX;
    public int mouseY;
    // Screen state. Input treats 1 as the menu, sets 0 on a planet click and sets 3 on the slash
    // key.
    public int level = 1;
    public boolean levelProgress = false;
    public int fadeAnimation = 0;
    public int hoverYOffset;
    public String hoverDirection = "up";
    public int planetYPre = 140;
    public boolean hoveringOverPlanet = false;
    int hoverModifier;
    public int planetX = 450;
    // Evaluated once at field initialization, while hoverYOffset is still 0, so it starts equal to
    // planetYPre (140).
    public int planetY = planetYPre + hoverYOffset / 6;
    public int planetSize = 384;
    // Covers x 450 to 834 and y 140 to 524, built from the starting values.
    public Rectangle planetCollision = new Rectangle(planetX,planetY,planetSize,planetSize);
    double opacityModifier;
    public float opacityAnimation = 0.03f;
    public int playButtonX = 70;
    public int quitButtonX = 70;
    public int playButtonY = 210;
    public int quitButtonY = 350;
    public int buttonWidth = 324;
    public int buttonHeight = 108;
    // Play spans y 210 to 318 and quit spans 350 to 458, leaving a 32-pixel gap; both span x 70 to
    // 394.
    public Rectangle playButtonCollision = new Rectangle(playButtonX,playButtonY,buttonWidth,buttonHeight);
    public Rectangle quitButtonCollision = new Rectangle(quitButtonX,quitButtonY,buttonWidth,buttonHeight);
    public boolean hoveringOverPlayButton = false;
    public boolean hoveringOverQuitButton = false;
    public int rocketYPre = 150;
    public int rocketY = rocketYPre;
    public int rocketExhaustY = rocketY;
    public int rocketBottomX;
    public int rocketBottomY;
    public int actionTimer = 0;
    public double playerX = 423;
    public double playerY = 310;
    public double playerXVelocity = 0;
    public double playerYVelocity = 0;
    public boolean leftHeld;
    public boolean rightHeld;
    public boolean upHeld;
    public boolean downHeld;
    public static final double acceleration = 0.6;
    public final double GROUND_FRICTION = 0.6;
    public final double PLAYER_MAX_RUN_SPEED = 6.0;
    public final double GRAVITY_FORCE = 1.0;
    // Negative because Swing y grows downward; input copies it into playerYVelocity when a
    // grounded player jumps.
    public final double jumpSpeed = -12.6;
    public final double TERMINAL_VELOCITY = 20.0;
    public int playerSizeX = 56;
    public int playerSizeY = 72;
    public String playerFacing = "forward";
    public BufferedImage playerCurrentSprite;
    public String currentPlayerLocation = "landingPlatformZX311";
    public boolean playerOnFeet = true;
    // Gates the movement, jump and run keys in input; the slash key sets it.
    public boolean playerActive = false;

    public int walkTick;

    public static int ticksPerFrame = 8;
    // Four-step sequence with entries from 0 to 2, the same range as the numbered suffixes of each
    // facing's three sprites.
    public static int[] walkCycle = {1, 0, 2, 0};



    @Override
    public void actionPerformed(ActionEvent e) {
        // All per-tick work goes to update, with this panel passed so it can reach the state
        // fields.
        update.performPerTick(this);
    }

    /**
     * dispatch the canvas paint
     * @param g Graphics.
     */
    @Override protected void paintComponent(Graphics g){
        // Clears the panel to the black background before update draws the frame.
        super.paintComponent(g);
        update.paint(this, g);
    }



    public Game() {
        setPreferredSize(new Dimension(WIDTH, HEIGHT));

        // loop that shit to makeup our stars
        Random rand = new Random();
        // Unseeded, so each run gets a different star field, with x in [0, 900) and y in [0, 550).
        for (int i = 0; i < MENU_STAR_COUNT; i++) {
            starX[i] = rand.nextInt(WIDTH);
            starY[i] = rand.nextInt(HEIGHT);
        }

        // get a new inputManager
        input in = new input(this);
        // Adds the motion and click listeners straight to this panel; only the key listener is
        // added here.
        in.initMouse();
        addKeyListener(in);
        // Tab is a run key here, not a focus-traversal key.
        setFocusTraversalKeysEnabled(false);
        // get our assets ready!
        loadAssets.load(this);

        setBackground(Color.BLACK);
        // Key events only reach the listener while the panel can hold focus.
        setFocusable(true);

        // start the tick timer
        timer.start();
    }

    // application entrance
    public static void main(String[] args) {
        JFrame frame = new JFrame("My cool space sim");

        frame.setResizable(false);
        // Constructing Game loads the static images, so rocket is already set when the icon is
        // applied below.
        frame.add(new Game());

        frame.pack();

        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);

        // set the window icon
        frame.setIconImage(rocket);


    }


}
