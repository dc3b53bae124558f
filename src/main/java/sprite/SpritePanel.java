package sprite;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.Timer;

/**
 * A "SpritePanel" is a panel that can display moving objects, which  are 
 * instances of the Sprite class or of subclasses of Sprite.  A Sprite object is
 * intended to represent some type of object that moves around on
 * the panel.  SpritePanel is designed to handle both moving sprite units
 * and bullets that will be shot from them.
 * 
 * The animation is driven by a Timer.  On each tick of the timer:
 * 
 *   1. The frame number is incremented.
 *   
 *   2. Every sprite and then every bullet is moved to its next position.
 *   Right after a bullet is moved, it is tested against the live sprites that
 *   are not immune to bullets; if one of them contains the bullet, that sprite
 *   dies and the bullet detonates (Bullet's "detonate" method can create an
 *   Explosion).
 *   
 *   3. Dead sprites and bullets are removed.
 *   
 *   4. prepareForNextFrame() is called for each remaining sprite and bullet,
 *   and then the panel's own prepareForNextFrame() is called.
 *   
 *   5. The panel is repainted.
 * 
 * Aside from that, SpritePanel does not know anything about interactions among
 * sprites and should be extended to add additional behavior.  However, SpritePanel
 * does handle some aspects of moving sprites, such as their exit policy, and
 * their dx and dy.
 * 
 * Most of the work of animation is done by Sprite objects; SpritePanel's main
 * job is to provide for the creation, management, and display of sprites.  
 */
public class SpritePanel extends JPanel {
    
    /**
     * Bullets are kept apart so that only their center points are tested against sprites, and
     * bullets never hit one another.
     */
    private ArrayList<Sprite> sprites;
    private ArrayList<Bullet> bullets;
    
    private Timer timer;  // Timer that drives the animation of the sprites
    
    /**
     * The counter is incremented before use, so the first tick reports frame 1.
     */
    private int frameNumber = 0;  // Initially, no frame has been created.
                                  // Will be incremented before the first 
                                  // frame is drawn.
    
    /**
     * Constructor for the SpritePanel class
     */
    public SpritePanel() {
        
        sprites = new ArrayList<Sprite>();
        bullets = new ArrayList<Bullet>();
        
        // Subclasses can replace this by calling setPreferredSize in their own constructors, which
        // run after this one.
        setPreferredSize(new Dimension(800,600));  // Preferred size can be changed in subclasses.
        
        // A Swing Timer fires on the event dispatch thread, the same thread as key actions and
        // painting. So the sprite lists are never touched concurrently.
        timer = new Timer(33, new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               // The frame number is incremented in here, so the panel's hook receives the number
               // of the frame just computed.
               doBasicUpdateForFrame();
               prepareForNextFrame(frameNumber);
               repaint();
           }
        });
        
    }
    
    
    /**
     * This is called once for each frame, after the sprites and bullets have been
     * moved, collisions with bullets have been handled, dead sprites have been
     * removed and the sprites' own prepareForNextFrame() methods have been called,
     * and just before the panel is repainted.  It can be used to choreograph
     * animations, for example by changing velocities, locations, and other
     * properties of sprites before they are moved in the next frame, or to handle
     * interactions between sprites, which SpritePanel knows nothing about.
     * <p>In this class, the method is empty;  it is meant to 
     * be overridden in sub-classes.
     * @param frameNumber The number of the frame.  Will increment by exactly one from
     * each call to the next call.
     */
    protected void prepareForNextFrame(int frameNumber) {
    }
    
    
    /**
     * This method is empty in the SpritePanel class, but you can override it to create your user interactions.
     * It is called whenever any one of the keys for which you have
     * added listeners by calling installKeyPress is pressed by the user.
     * @param keyStrokeString the string that was passed to installKeyPress for that key
     */
    protected void doKeyPress(String keyStrokeString) {
    }

    /**
     * Installs a key binding for a key stroke, given as a string in the format used by
     * KeyStroke.getKeyStroke(String).  Whenever that key is pressed while the window
     * containing this panel has the focus, doKeyPress() is called with the same string
     * and the panel is repainted.
     */
    protected void installKeyPress(String keyStrokeString) {
        // WHEN_IN_FOCUSED_WINDOW makes the key work without the panel itself holding keyboard
        // focus. Installing the same string again replaces the earlier binding.
        getInputMap( WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke(keyStrokeString),
                keyStrokeString );
        // The action is stored under the same string used as the input-map value, so each
        // keystroke string maps to its own action.
        getActionMap().put( keyStrokeString, new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                doKeyPress(keyStrokeString);
                // Repainting here shows the effect of the key, such as a new gun angle, even while
                // the animation is paused.
                repaint();
            }
        });        
    }
    
    
    /**
     * Removes all sprites and bullets from the panel.  Note that sprites' onDeath()
     * methods are NOT called.
     */
    public void clear() {
        // The removed sprites still report this panel from getHome(), and their onDeath() methods
        // are not called.
        bullets.clear();
        sprites.clear();
    }

    
    /**
     * Adds a Sprite to the SpritePanel.  Bullets are kept in a separate list from other
     * sprites.  The panel becomes the home of the sprite, replacing any previous home.
     * @param s The sprite to be added
     * @exception IllegalArgumentException if the sprite is null.
     */
    public void addSprite(Sprite s) {
        if (s == null)
            throw new IllegalArgumentException("Can't have a null sprite.");
        // Subclasses of Bullet also go into the bullet list. They are moved and tested as bullets
        // and drawn after all other sprites.
        if (s instanceof Bullet)
            bullets.add((Bullet)s);
        else
            sprites.add(s);
        // A sprite added to a second panel stays in the first panel's list, but its home becomes
        // the later panel.
        s.setHome(this);
    }

    /**
     * Gets the number of sprites that are stored in the SpritePanel's sprite list.
     */
    public int getSpriteCount() {
        return sprites.size();
    }
    
    /**
     * Gets a reference to one of the Sprites that is in the SpritePanel's sprite list.
     * The purpose of this method is to make it possible for a subclass of SpritePanel
     * to process each of the sprites in a loop, for example, to change their motion or
     * appearance.  The parameter must be in the range 0 to getSpriteCount()-1.
     * @param i the location in the list of the sprite that is to be returned.
     * @exception IndexOutOfBoundsException if the parameter is not in the range
     * 0 to getSpriteCount()-1.
     */
    public Sprite getSprite(int i) {
        return sprites.get(i);
    }
    
    /**
     * Gets the number of bullets that are stored in the SpritePanel's bullet list.
     */
    public int getBulletCount() {
        return bullets.size();
    }
    
    /**
     * Gets a reference to one of the Bullets that is in the SpritePanel's bullet list.
     * The purpose of this method is to make it possible for a subclass of SpritePanel
     * to process each of the bullets in a loop, for example, to change their motion or
     * appearance.  The parameter must be in the range 0 to getBulletCount()-1.
     * @param i the location in the list of the bullet that is to be returned.
     * @exception IndexOutOfBoundsException if the parameter is not in the range
     * 0 to getBulletCount()-1.  
     */
    public Sprite getBullet(int i) {
        return bullets.get(i);
    }
    
    /**
     * This animation panel uses a Timer with a default delay of 33 milliseconds,
     * which is about 30 frames per second.  This method can be called to change
     * the speed of the animation by changing the timer delay to a larger or smaller
     * value.  If the parameter is less than 5, it is replaced by 5.
     */
    public void setFrameDelay(int milliseconds) {
        // For example, 1 becomes 5 ms, which caps the requested rate at 200 frames per second.
        if (milliseconds < 5)
            milliseconds = 5;
        timer.setDelay(milliseconds);
    }
    
    /**
     * Gets the current "frame delay", that is, the time difference in milliseconds
     * between frames.  A smaller number means a fast frame rate.  Note that this
     * does not necessarily reflect the true frame rate, which can be lower
     * due to the time needed for drawing on the screen.
     */
    public int getFrameDelay() {
        return timer.getDelay();
    }
    
    /**
     * Pause the animation by stopping the Timer.
     */
    public void pause() {
        timer.stop();
    }
    
    /**
     * Start the animation by starting the Timer.
     */
    public void go() {
        timer.start();
    }
    
    /**
     * Returns the pause state of the animation.
     */
    public boolean isPaused() {
        // Before go() is first called, the timer is not running, so the panel reports paused.
        return ! timer.isRunning();
    }

    
    
    /**
     * Redraws all sprites that are in the Sprite and Bullet lists, which
     * is done every frame.
     * @param g The canvas on which the Sprites are being drawn.  We will set the color
     * of each Sprite to black before calling its draw method.
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        ((Graphics2D)g).setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
        // Sprites are drawn before bullets, so bullets appear on top. Dead sprites still in the
        // lists until the next update are drawn too.
        for (int i = 0; i < sprites.size(); i++) {
            Sprite sprite = sprites.get(i);
            // The color is reset for each sprite so that a draw() which never sets a color, such
            // as Sprite's default, draws black instead of the previous sprite's color.
            g.setColor(Color.BLACK);
            sprite.draw(g);
        }
        for (int i = 0; i < bullets.size(); i++) {
            Bullet bullet = bullets.get(i);
            bullet.draw(g);
        }
    }
    
    
    /**
     * The default motion code for one frame:  (1) Increment the frame number.
     * (2) Move the sprites and then the bullets to their new positions; right after
     * each bullet is moved, check whether it hit a live sprite that is not immune to
     * bullets, and if so, kill the sprite and detonate the bullet.  (3) Remove dead
     * sprites and bullets.  (4) Call prepareForNextFrame() for each remaining sprite
     * and bullet.
     */
    private void doBasicUpdateForFrame() {
        
        frameNumber++;

        // (1) MOVE SPRITES TO NEW LOCATIONS AND CHECK BULLET HITS.

        for ( int i = 0; i < sprites.size(); i++ ) {
            Sprite sprite = sprites.get(i);
            sprite.moveToNextFramePosition();
        }
        for ( int i = 0; i < bullets.size(); i++ ) {
            Bullet bullet = bullets.get(i);
            // Moving can kill the bullet under its DIE exit policy. The isDead check below stops
            // an off-panel bullet from hitting anything.
            bullet.moveToNextFramePosition();
            double bx = bullet.getX();
            double by = bullet.getY();
            if (bullet.isDead())
                continue;
            // Scanning from the end means the most recently added sprite, which is drawn on
            // top, is hit first. An Explosion appended by detonate() lies beyond this scan.
            for (int j = sprites.size()-1; j >= 0; j--) {
                Sprite sprite = sprites.get(j);
                // A sprite already killed earlier in this frame does not absorb another
                // bullet, so that bullet flies on.
                if (sprite.isDead())
                    continue;
                if (sprite.contains(bx, by)) {
                    if (sprite.isImmuneToBullets())
                        continue;  // The bullet passes through immune sprites.
                    sprite.die();
                    bullet.detonate();
                    // One bullet kills at most one sprite.
                    break;
                }
            }
        }
        
 
        
        // (2) REMOVE DEAD SPRITES AND BULLETS.

        // Go through the sprite and bullet lists, and remove any sprite that is dead.

        for ( int i = sprites.size()-1; i >= 0; i-- ) {
            if (sprites.get(i).isDead())
                sprites.remove(i);
        }
        for ( int i = bullets.size()-1; i >= 0; i-- ) {
            if (bullets.get(i).isDead())
                bullets.remove(i);
        }

        
        
        // (3) PREPARE FOR NEXT FRAME.
        
        for (int i = sprites.size()-1; i >= 0; i--)
            sprites.get(i).prepareForNextFrame(frameNumber);
        for (int i = bullets.size()-1; i >= 0; i--)
            bullets.get(i).prepareForNextFrame(frameNumber);
        
            
    } // end doBasicUpdateForFrame()

    
    
    
}
