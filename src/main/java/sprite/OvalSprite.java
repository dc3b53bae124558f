package sprite;

import java.awt.Color;
import java.awt.Graphics;

/**
 * OvalSprite represents the class of Sprites that draw themselves as filled 
 * ovals of some color, and that use the inscribed oval when detecting whether
 * a point lies in the sprite.  A width and a height must be given.
 */
public class OvalSprite extends Sprite {

    /**
     * Both constructors and setColor keep this non-null, so draw() never passes null to setColor.
     */
    private Color color;  // A non-null color;
    
    /**
     * Creates an oval sprite of the specified width and height and with default
     * color BLACK.
     */
    public OvalSprite(int w, int h) {
        setSpriteWidth(w);
        setSpriteHeight(h);
        color = Color.BLACK;
        // With the oval test, bullets that land in the corners of the bounding box miss.
        setUseOvalForContains(true);
    }
    
    /**
     * Creates an oval sprite with given width, height, and color.
     * If null is passed as the color, it changes to Color.BLACK.
     */
    public OvalSprite(int w, int h, Color c) {
        setSpriteWidth(w);
        setSpriteHeight(h);
        // This goes through setColor so that a null argument becomes Color.BLACK.
        setColor(c);
        setUseOvalForContains(true);
    }
    
    /**
     * Draw the sprite as a filled oval in the color given by color property,
     * with the width and height given by the width and height properties
     */
    public void draw(Graphics g) {
        int centerX = (int)getX();  // (x,y) is the center of the oval.
        int centerY = (int)getY();
        g.setColor(color);
        // Integer halving: for a 30-pixel width, the oval spans from centerX-15 to centerX+15.
        g.fillOval(centerX - getSpriteWidth()/2, centerY - getSpriteHeight()/2, getSpriteWidth(), getSpriteHeight());
    }
    
    /**
     * Get the color of this sprite, which cannot be null.
     */
    public Color getColor() {
        return color;
    }
    
    /**
     * Change the color of this sprite.
     * @param c The color.  If a null color is input, it is
     * set to Color.BLACK.
     */
    public void setColor(Color c) {
        if (c == null)
            color = Color.BLACK;
        else
            color = c;
    }
    
}
