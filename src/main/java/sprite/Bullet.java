package sprite;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A bullet is a Sprite that is intended to be fired from one sprite and to kill another.  The Bullet 
 * class provides some basic functionality, so you won't usually have to create sub-classes of Bullet.
 * By default, a bullet is represented as an oval of some size, filled with the color black, and its exit
 * policy is to die when it is outside the bounds of its home SpritePanel.  One fairly important point is
 * how a bullet detects when it has hit a sprite.  This is done using the Sprite method that tests whether 
 * a point lies in a sprite.  The location of the bullet is tested against all other sprites to see if any 
 * sprite contains that point, and if so, that sprite is killed and the bullet is also killed.  The SpritePanel
 * takes care of both killing the two sprites and of removing them at the proper point.  One subtle point is that
 * if a sprite is already Dead when a bullet hits it, then the bullet is not destroyed.
 */
public class Bullet extends Sprite {
    
    private Color color;
    private boolean exploding;
    
    /**
     * Creates a bullet with given dx and dy at location (x,y)
     */
    public Bullet(double x, double y, double dx, double dy) {
        setLocation(x,y);
        setVelocity(dx,dy);
        setExitPolicy(EXIT_POLICY_DIE);
        color = Color.BLACK;
        // Only the bullet's center point is tested against sprites, so this size affects drawing
        // and the off-panel test, not hits.
        setSpriteWidth(5);
        setSpriteHeight(5);
        // Defaults to true, so detonate() adds an Explosion unless setExploding(false) has been
        // called.
        exploding = true;
    }
    
    /**
     * Changes the color of the bullet.  A null color is replaced by Color.BLACK.
     */
    public void setColor(Color c) {
        color = c;
        if (color == null)
            color = Color.BLACK;
    }

    /**
     * Draws the bullet as a filled oval that is width pixels wide and 
     * height pixels high centered at (x,y).
     */
    public void draw(Graphics g) {
        int centerX = (int)getX();   // (x,y) is the center of the bullet.
        int centerY = (int)getY();
        g.setColor(color);
        // Integer halving: for the default size 5, the oval spans centerX-2 to centerX+2.
        g.fillOval(centerX - getSpriteWidth()/2, centerY - getSpriteHeight()/2, getSpriteWidth(), getSpriteHeight());
    }    

    /**
     * This can be set to false in order to stop this bullet 
     * from generating explosions when it hits something.
     */
    public void setExploding(boolean explode) {
        exploding = explode;
    }
    
    /**
     * Returns the "exploding" property of the bullet.
     */
    public boolean getExploding() {
        return exploding;
    }
    
    /**
     * Called when the bullet hits a sprite.  Instead of just marking the bullet
     * as dead, in this sub-class, an explosion is created at the same location
     * as the bullet.  Note that a normal call to Sprite.die() will not cause
     * an explosion.
     */
    public void detonate() {
        // Marking the bullet dead first lets the panel remove it in the same frame's cleanup. The
        // Explosion is not a Bullet, so it goes into the sprite list.
        die();
        // A bullet with no home has no panel to add the explosion to, so it just dies.
        if (exploding && getHome() != null)
            getHome().addSprite( new Explosion(getX(),getY()) );
    }

}
