package sprite;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

/**
 * Represents a sprite that draws itself as an image loaded from a resource.
 */
public class ImageSprite extends Sprite {
    
    private BufferedImage image;
    
    /**
     * Creates an ImageSprite that will display an image loaded from some resource
     * @param imageResource A resource path to an image file, which must be in one
     * of the formats that can be handled by javax.imageio.ImageIO.
     */
    public ImageSprite(String imageResource) {
        try {
            // A missing resource (null URL) or an unsupported format (ImageIO.read returns null)
            // ends up in the catch block. The sprite then keeps width and height 0.
            image = ImageIO.read( getClass().getClassLoader().getResource(imageResource) );
            // Taking the size from the image makes collision tests and exit policies match the
            // drawn pixels.
            setSpriteWidth(image.getWidth());
            setSpriteHeight(image.getHeight());
        }
        catch (Exception e) {
            image = null;
        }
    }
    
    /**
     * Creates an ImageSprite that will display an image loaded from some resource
     * @param imageResource A resource path to an image file, which must be in one
     * of the formats that can be handled by javax.imageio.ImageIO.
     * @param circularCollision If true, collision detection is to be based on the 
     * oval that is inscribed in the Sprite's rectangle, rather than on the rectangle
     * itself.  A true value is appropriate for images in which the foreground object is 
     * roughly circular and most of the non-transparent pixels are near the center of the rectangle.
     */
    public ImageSprite(String imageResource, boolean circularCollision) {
        try {
            image = ImageIO.read( getClass().getClassLoader().getResource(imageResource) );
            setSpriteWidth(image.getWidth());
            setSpriteHeight(image.getHeight());
            // This runs only after a successful load, so on failure the oval setting stays at its
            // default of false.
            setUseOvalForContains(circularCollision);
        }
        catch (Exception e) {
            image = null;
        }
    }
    
    /**
     * Draw the image of this sprite at location (x,y)
     */
    public void draw(Graphics g) {
        int centerX = (int)getX();  // (x,y) is the center of the image.
        int centerY = (int)getY();
        if (image == null) {
            // With zero width and height, the rectangle test in contains() succeeds only at the
            // exact center, so a sprite without an image can hardly be hit.
            g.drawString( "ERROR: NO IMAGE", centerX, centerY);
        }
        else {
            g.drawImage(image, centerX - image.getWidth()/2, centerY - image.getHeight()/2, null);
        }
    }

}
