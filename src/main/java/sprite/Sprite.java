package sprite;

import java.awt.Graphics;

/**
 * A Sprite is an object that moves around on a SpritePanel.  The sprite life cycle,
 * which is defined in the SpritePanel class and is not normally overridden in
 * subclasses, is this:  Each frame, moveToNextFramePosition() is called for each sprite
 * and each bullet.  Collision detection is done for each bullet right after it has been
 * moved; if a bullet lies inside a live sprite that is not immune to bullets, that sprite
 * is killed and the bullet detonates.  Then dead sprites and bullets are removed from the
 * panel, and prepareForNextFrame() is called for each remaining sprite and bullet.
 * 
 * SpritePanel does not know anything about interactions among sprites and should be
 * extended to add additional behavior.  However, SpritePanel does handle
 * some aspects of moving sprites, such as their exit policy, and
 * their dx and dy.
 * 
 * A Sprite becomes inactive when its die() method is called, either directly, by being
 * hit by a bullet, or by moving off the panel when its exit policy is EXIT_POLICY_DIE.
 * Inactive sprites are removed from the panel during the next frame.  The
 * prepareForNextFrame() method is where a Sprite can "think about" its movement and
 * perhaps modify its dx, dy, and other properties before it is moved again.
 * 
 * The simplest sprite will move around on its home panel, bouncing off the edges.
 * Such a Sprite only needs its width and height properties to be set, and can use
 * the inscribed oval instead of its rectangle for collision detection by setting the
 * useOvalForContains property to true.  The default draw() method used in this class
 * simply draws a small square at the sprite's location; subclasses override draw()
 * to give the sprite its appearance.  Nothing should be drawn outside of the sprite's
 * rectangle.  If your draw() method is only going to draw an image, you might as well
 * use ImageSprite.
 */
public class Sprite {

    /**
     * Sprite's exit policy is to bounce off the edges of the its home SpritePanel.
     */
    public static final int EXIT_POLICY_BOUNCE = 0;

    /**
     * Sprite's exit policy is to stop at the edges of the its home SpritePanel.
     */
    public static final int EXIT_POLICY_STOP = 1;

    /**
     * Sprite's exit policy is to die when it has moved off its home SpritePanel.
     */
    public static final int EXIT_POLICY_DIE = 2;

    /**
     * Sprite's exit policy tells it to "wrap around", that is, to return to the opposite
     * edge of the home SpritePanel when it has left the SpritePanel.
     */
    public static final int EXIT_POLICY_WRAP = 3;

    /**
     * (x,y) is the center, and all edge and containment math works outward from it by width/2 and
     * height/2.
     */
    private double x;  // x-coord of the Sprite's center.
    private double y;  // y-coord of the Sprite's center.
    private double dx;  // Horizontal distance the Sprite Object will move per frame.
    private double dy;  // Vertical distance the Sprite object will move per frame;
    
    /**
     * Both default to 0. contains() and moveToNextFramePosition() both depend on them.
     */
    private int width, height;  // Width and height of the Sprite Object, in pixels.

    /**
     * Null until SpritePanel.addSprite sets it. moveToNextFramePosition reads the panel size from
     * here for every exit policy.
     */
    private SpritePanel home;  // SpritePanel that holds this Sprite object, if any.
    
    /**
     * Nothing in this class sets this back to false, so a dead sprite stays dead.
     */
    private boolean dead = false;  // A sprite becomes "dead" when it wants to
                                   // be deleted from its home SpritePanel.  
                                   // Dead sprites are removed from the panel
                                   // during the next frame.

    private boolean immuneToBullets;  // Bullets interact with live sprites and "kill" 
                                      // them (make them inactive).  If the 
                                      // immuneToBullets property is set to true,
                                      // the sprite will not be affected by bullets.
                                      // Explosions, for example, are immune.

    private boolean useOvalForContains; // If true, the oval that is inscribed in the
                                      // rectangle defined by the width and height of the
                                      // sprite is used as the definition of whether a
                                      // point is contained in the sprite, rather than
                                      // the rectangle itself.  This only matters for
                                      // collisions with bullets.  The oval is good for
                                      // blob-like shapes; the rectangle is good for
                                      // rectangular shapes.  It's your choice.  The
                                      // value can be set in a constructor by calling
                                      // setUseOvalForContains().

    private int exitPolicy = EXIT_POLICY_BOUNCE;  // The default action for a wandering
                                      // sprite is to bounce off the edge of the panel.
                                      // If you want sprites to stop moving once they
                                      // reach the edge of the panel or to die, set
                                      // the exitPolicy property, possibly in a 
                                      // constructor.
    
    /**
     * Draw the sprite in its 2D graphics context.  You DO NOT 
     * call this method yourself.  It is called when the live sprites are
     * drawn each time the sprite panel is rendered.  By default, the
     * sprite is represented as a small square at its location.
     */
    public void draw(Graphics g) {
        int xi = (int)x;
        int yi = (int)y;
        // A 2x2 square whose top-left corner is one pixel up and left of the center.
        g.fillRect(xi-1,yi-1,2,2);
    }

    /** 
     * This method is called automatically once per frame, after dead sprites have
     * been removed and before the sprite is moved again.  You can use this method
     * to do some "extra thinking" on each frame of the animation, 
     * which means that you can modify the properties of the Sprite 
     * before it is moved.  The frame number that is passed as a parameter 
     * can be used to coordinate actions among sprites: Sprite A can take 
     * some action if the frame number is even; Sprite B can take a
     * different action if the frame number is odd, or you can make different
     * conditional changes based on a desired amount of time since 
     * the start of the animation. If the sprite needs to "commit suicide",
     * this method is the place to call its die() method.
     * <p>Does nothing in this class.
     */
    public void prepareForNextFrame(int frameNumber) {
    }

    /**
     * Called whenever a sprite is killed, whether using die() or by being destroyed
     * by a Bullet.  Does nothing in the Sprite class, but can be overridden.
     */
    public void onDeath() {
    }

    /**
     * Get x-coord of the sprite.
     */
    public double getX() {
        return x;
    }

    /**
     * Get y-coord of sprite.
     */
    public double getY() {
        return y;
    }

    /**
     * Get distance sprite moves horizontally per frame.
     */
    public double getDx() {
        return dx;
    }

    /**
     * Get distance sprite moves vertically per frame.
     */
    public double getDy() {
        return dy;
    }

    /**
     * Set x-coord of sprite.
     */
    public void setX(double x) {
        this.x = x;
    }

    /**
     * Set y-coord of sprite.
     */
    public void setY(double y) {
        this.y = y;
    }

    /**
     * Set distance sprite moves horizontally per frame
     */
    public void setDx(double dx) {
        this.dx = dx;
    }

    /**
     * Set distance sprite moves vertically per frame.
     */
    public void setDy(double dy) {
        this.dy = dy;
    }

    /**
     * Set the location of the sprite to (x,y)
     */
    public void setLocation(double newX, double newY) {
        x = newX;
        y = newY;
    }

    /**
     * Set dx and dy at the same time
     */
    public void setVelocity(double newDx, double newDy) {
        dx = newDx;
        dy = newDy;
    }

    /**
     * Create a random velocity with a speed between minimumSpeed and maximumSpeed.
     * A "velocity" is a vector (dx,dy), which defines a direction
     * and speed at which the sprite would move from one frame to
     * the next.  The direction is chosen uniformly at random, and the
     * speed is chosen uniformly between minimumSpeed and maximumSpeed.
     * @exception IllegalArgumentException if minimumSpeed is negative or
     * maximumSpeed is less than minimumSpeed.
     */
    public void randomVelocity(double minimumSpeed, double maximumSpeed) {
        // Both arguments are checked before any random numbers are drawn, so a bad call leaves dx
        // and dy unchanged.
        if (minimumSpeed < 0)
            throw new IllegalArgumentException("Speed can't be negative");
        if (maximumSpeed < minimumSpeed)
            throw new IllegalArgumentException("Maximum speed can't be less than minimum speed");
        // Uniform in [min, max). For example, min 2 and max 6 gives 2 + 4*random.
        double speed = minimumSpeed + (maximumSpeed-minimumSpeed)*Math.random();
        // The direction is uniform over the full circle. In screen coordinates, an angle of PI/2
        // means moving down.
        double angle = 2*Math.PI*Math.random();
        dx = speed * Math.cos(angle);
        dy = speed * Math.sin(angle);
    }

    /**
     * Get the width of this sprite, in pixels.
     */
    public int getSpriteWidth() {
        return width;
    }

    /**
     * Get the height of this sprite, in pixels.
     */
    public int getSpriteHeight() {
        return height;
    }

    /**
     * Set the width of this sprite, in pixels.
     * @exception IllegalArgumentException if the width is set to a negative value.
     */
    public void setSpriteWidth(int width) {
        // Zero is allowed. It makes contains() fall back to the rectangle test.
        if (width < 0)
            throw new IllegalArgumentException("Width of a sprite can't be negative.");
        this.width = width;
    }

    /**
     * Set the height of this sprite, in pixels.
     */
    public void setSpriteHeight(int height) {
        if (height < 0)
            throw new IllegalArgumentException("Height of a sprite can't be negative.");
        this.height = height;
    }

    /**
     * Get the sprite's selected exit policy.
     */
    public int getExitPolicy() {
        return exitPolicy;
    }

    /**
     * Set the exit policy to one of the constants EXIT_POLICY_DIE, 
     * EXIT_POLICY_BOUNCE, EXIT_POLICY_STOP, or EXIT_POLICY_WRAP.
     */
    public void setExitPolicy(int policyCode) {
        if (policyCode < EXIT_POLICY_BOUNCE || policyCode > EXIT_POLICY_WRAP)
            throw new IllegalArgumentException("Illegal exit policy code");
        exitPolicy = policyCode;
    }

    /**
     * This method can be called by outside objects to cause this sprite to die.
     */
    public void die() {
        // dead is set before onDeath() runs, so an override already sees isDead() as true. Calling
        // die() twice runs onDeath() twice.
        dead = true;
        onDeath();
    }

    /**
     * Tests whether this sprite has been made inactive by calling its
     * die() method.
     */
    public boolean isDead() {
        return dead;
    }

    /**
     * Tests whether a point lies within this sprite's bounds.  This method
     * is used for collision detection with bullets.  A sprite needs its width
     * and height properties set to nonzero values for the method to work 
     * properly.  If the useOvalForContains property is true, the oval that
     * is inscribed in the bounding rectangle of the sprite is used as the definition
     * of the boundary of the sprite, rather than the rectangle itself.
     */
    public boolean contains( double xCoord, double yCoord ) {

        // A zero width or height would divide by zero in the oval formula, so those sprites use
        // the rectangle test instead.
        if ( useOvalForContains && width != 0 && height != 0 ) {
            // This is the normalized ellipse equation. For a 30x30 sprite at (100,100), the point
            // (110,110) gives 0.44+0.44 = 0.89, which is inside. The point (112,112) gives 1.28,
            // which is outside the oval but inside the rectangle.
            if (Math.pow( (xCoord - x)/(width/2.0), 2 ) + Math.pow( (yCoord - y)/(height/2.0), 2 ) <= 1)
                return true;
            else
                return false;
        }
        else {
            // width/2 is integer division: a width of 5 gives a half-width of 2.
            if (xCoord >= x-width/2 && xCoord <= x+width/2 && yCoord >= y-height/2 && yCoord <= y+height/2)
                return true;
            else
                return false;
        }

    }

    /**
     * If this property is set to true, then a point is considered to be contained in this sprite
     * only if it lies in the oval that is inscribed in the sprite's rectangle, rather than just 
     * being in the rectangle defined by the width and height of the sprite.  This matters only
     * because it affects whether a bullet that strikes the bounding rect, but not the inscribed oval,
     * of a sprite will "kill" the sprite or will pass through the bounding rectangle and go on
     * its way.  (The oval is good for blob-like shapes; the rectangle is good for
     * rectangular shapes.  It's your choice.)  The default value is false.
     */
    public void setUseOvalForContains(boolean useOvalForContains) {
        this.useOvalForContains = useOvalForContains;
    }

    /**
     * Can be used to make a sprite immune to bullets.  If the immune property 
     * is set to true, bullets won't be able to kill
     * the sprite.  Example use:  A sprite can become immune when it is exploding.  This
     * property is false by default.
     */
    public void setImmuneToBullets(boolean immune) {
        immuneToBullets = immune;
    }

    /**
     * Asks whether a Sprite is immune to bullets.
     */
    public boolean isImmuneToBullets() {
        return immuneToBullets;
    }

    /**
     * Gets a reference to the SpritePanel that currently owns this sprite. (This 
     * might be null if the sprite does not belong to a panel.)
     */
    public SpritePanel getHome() {
        return home;
    }

    /**
     * Sets the home property of this sprite.
     * @param panel the panel to which this sprite has been added.
     */
    void setHome( SpritePanel panel ) {  // package access modifier because this method
        // is for use by the SpritePanel class.
        home = panel;
    }

    /**
     * Moves the sprite to its new location, taking into account the sprite's exit
     * policy for collisions with the edge of the SpritePanel.  This method is not
     * called directly; it is called during the default motion code in a SpritePanel.
     * To influence the motion, override prepareForNextFrame instead.
     */
    void moveToNextFramePosition() {
        // A sprite with zero velocity skips all edge handling. It is never killed, wrapped or
        // clamped, even if it was placed off the panel.
        if (dx == 0 && dy == 0)
            return;
        
        x += dx;
        y += dy;
        
        // The halves are integer divisions before conversion to double, so odd sizes lose half a
        // pixel.
        double left = x - width/2;  // Edges of the rectangle that bounds the sprite.
        double top = y - height/2;  // Used to decide whether sprite is off-screen.
        double right = x + width/2;
        double bottom = y + height/2;
        
        switch ( exitPolicy ) {
        case EXIT_POLICY_BOUNCE:
            // Test if sprite has reached an edge of its panel.  If so, bounce by changing
            // the sign of dx or dy and moving the sprite back into the panel.
            if (right > home.getWidth()) {
                // Math.abs forces the direction inward rather than flipping it. A sprite that is
                // still past the edge next frame keeps heading back instead of reversing outward
                // again.
                dx = -Math.abs(dx);
                x -= 2*(right-home.getWidth());
            }
            if (bottom > home.getHeight()) {
                dy = -Math.abs(dy);
                y -= 2*(bottom - home.getHeight());
            }
            if (left < 0) {
                dx = Math.abs(dx);
                x -= 2*(left);
            }
            if (top < 0) {
                dy = Math.abs(dy);
                y -= 2*(top);
            }
            break;
        // dx and dy are left unchanged, so a stopped sprite keeps pressing against the edge and is
        // clamped again every frame.
        case EXIT_POLICY_STOP:
            if (right > home.getWidth()) {
                x = home.getWidth() - width/2;
                y -= dy;  // back up as it stops moving
            }
            if (bottom > home.getHeight()) {
                y = home.getHeight() - height/2;
                x -= dx;  // back up as it stops moving
            }
            if (left < 0) {
                x = width/2;
                y -= dy;  // back up as it stops moving
            }
            if (top < 0) {
                y = height/2;
                x -= dx;  // back up as it stops moving
            }
            break;
        case EXIT_POLICY_DIE:
            // The sprite dies only once its bounding box is entirely off the panel. A partly
            // visible sprite lives on.
            if (right <= 0 || bottom <= 0 || left > home.getWidth() || top > home.getHeight()) {
                die();  // The sprite has moved off-screen!
            }
            break;
        case EXIT_POLICY_WRAP:
            // Once the sprite is fully off one side, it is placed just fully off the opposite side
            // so it slides back in. For a 30-wide sprite on a 600-wide panel, leaving on the left
            // gives x = 615.
            if (right < 0)
                x = home.getWidth() + width/2;
            if (left > home.getWidth())
                x = -width/2;
            if (bottom < 0)
                y = home.getHeight() + height/2;
            if (top > home.getHeight())
                y = -height/2;
            break;        
        }
    } // end moveToNextFramePosition()

}
