package sprite;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A TextSprite displays a non-empty text string as its image.
 */
public class TextSprite extends Sprite {
    
    /**
     * setText rejects null and empty strings, so draw() always has text to measure.
     */
    private String text;  // A non-empty text string.
    private Color color;  // A non-null Color; default is BLACK;
    private Font font;  // Font for the text; taken from the Graphics if null when drawn.
    /**
     * Stays 0 until the first draw, since measuring needs a Graphics.
     */
    private int textAscent;  // Ascent of the font, used to position the
                             // text vertically.
    
    /**
     * Create a TextSprite that will display the non-empty string str.
     * The default color is Color.BLACK and the default font is the font
     * of the graphics context in which the sprite is first drawn.
     */
    public TextSprite( String str ) {
        // setText also zeroes the width, which marks the text for measuring on the next draw.
        setText(str);
        color = Color.BLACK;
    }
    
    /**
     * Draw the text of this sprite centered at location (x,y)
     */
    public void draw(Graphics g) {
        // A width of 0 means "not measured yet". Until the first draw, the sprite has zero size,
        // so only a bullet at its exact center can hit it.
        if ( getSpriteWidth() == 0 ) {
            if ( font == null ) {
                // The font is fixed from the first Graphics, and later draws keep using it.
                font = g.getFont();
            }
            FontMetrics fm = g.getFontMetrics(font);
            setSpriteWidth( fm.stringWidth(text) );
            setSpriteHeight( fm.getAscent() + fm.getDescent() );
            textAscent = fm.getAscent();
        }
        int x = (int)getX(); 
        int y = (int)getY();
        g.setColor(color);
        g.setFont(font);
        // Example: y = 100, height 20 and ascent 15 put the baseline at 100 - 10 + 15 = 105, so
        // the text box spans 90 to 110, centered on y.
        g.drawString(text, x - getSpriteWidth()/2, y - getSpriteHeight()/2 + textAscent );
    }
    
    /**
     * Get the text of this sprite.  A non-empty String is returned.
     */
    public String getText() {
        return text;
    }

    /**
     * Get the color of this sprite.
     */
    public Color getColor() {
        return color;
    }
    
    /**
     * Get the font used for drawing this sprite.
     */
    public Font getFont() {
        return font;
    }
    
    /**
     * Change the text of this sprite to the parameter, which must be a non-empty string.
     * @exception IllegalArgumentException if the parameter is null or empty.
     */
    public void setText( String s ) {
        if ( s == null || s.length() == 0 )
            throw new IllegalArgumentException("Can't have empty text.");
        text = s;
        // A new string needs new measurements at the next draw.
        setSpriteWidth(0);
    }
    
    /**
     * Changes the color of this sprite.  If a null color is input, it is replaced by Color.BLACK.
     */
    public void setColor( Color c ) {
        if ( c == null )
            color = Color.BLACK;
        else
            color = c;
    }

    /**
     * Changes the font of this sprite.
     */
    public void setFont( Font f) {
        font = f;
        // Passing null makes the next draw adopt the Graphics' current font.
        setSpriteWidth(0);
    }
    
}
