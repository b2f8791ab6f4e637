/*
 * Wraps the Graphics2D of a private 10 by 10 RGB image and passes almost every call straight to
 * it, while noting the last color set and the last plain string drawn, along with the color
 * current at that moment. Tests draw into an instance from createTestInstance. They then read the
 * records or individual pixels through getPixel. resetDrawArea also runs in the constructor: it
 * clears the string record and repaints the whole image in the background color, giving each check
 * a fresh white canvas. Shape outlines and transformed or filtered image drawing are dropped
 * instead of delegated.
 */
package com.mathworks.test.tools.util;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.DataBufferInt;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * Class that acts as a proxy for a standard Graphics2D object, but records the 
 * last color and last string drawn to it.
 */
public class TestGraphics2D extends Graphics2D
{
    /**
     * Fill color used by resetDrawArea; right after a reset every pixel from getPixel equals this
     * color and getLastColor returns it.
     */
    public static final Color BACKGROUND_COLOR = Color.WHITE;
    /**
     * Width and height of the backing image in pixels, and also the row stride getPixel uses to
     * index its int buffer.
     */
    private static final int IMAGE_LENGTH = 10;

    /**
     * Delegate obtained from the image's createGraphics; drawing through it is what changes the
     * pixels getPixel reads.
     */
    private final Graphics2D fGraphics;
    
    /**
     * Last argument passed to setColor, including the white set by resetDrawArea, so a reset does
     * not return it to null.
     */
    private Color fLastColor;
    /**
     * Text of the most recent drawString call with a String argument; null after a reset until
     * such a call.
     */
    private String fLastDrawnString;
    /**
     * Delegate's current color at the moment fLastDrawnString was recorded.
     */
    private Color fLastDrawnStringColor;
    
    private BufferedImage fImage;

    /**
     * Only way to obtain an instance, since the constructor is private; each call makes a new
     * image, so instances never share pixels.
     */
    public static TestGraphics2D createTestInstance()
    {
        BufferedImage image = new BufferedImage(IMAGE_LENGTH, IMAGE_LENGTH, 
                BufferedImage.TYPE_INT_RGB);
        return new TestGraphics2D(image);
    }

    public String getLastDrawnString()
    {
        return fLastDrawnString;
    }

    public Color getLastDrawnStringColor()
    {
        return fLastDrawnStringColor;
    }

    public Color getLastColor()
    {
        return fLastColor;
    }

    private TestGraphics2D(BufferedImage image)
    {
        Graphics2D graphics = image.createGraphics();
        if (graphics == null) {
            throw new IllegalArgumentException("graphics object cannot be null");
        }
        fGraphics = graphics;
        fImage = image;
        // resetDrawArea draws through fGraphics, so it has to run after both fields are set; it
        // leaves a white image with no recorded string.
        resetDrawArea();
    }

   
    /**
     * Records before delegating, so a null string is stored as the record before the delegate's
     * NullPointerException follows.
     */
    public void drawString(String str, float x, float y)
    {
        recordStringInfo(str);
        fGraphics.drawString(str, x, y);
    }

    public void drawString(String str, int x, int y)
    {
        recordStringInfo(str);
        fGraphics.drawString(str, x, y);
    }

    /**
     * Shared by both String overloads; each call overwrites the previous one, so only the most
     * recent string and its color are kept.
     */
    private void recordStringInfo(String str)
    {
        fLastDrawnString = str;
        // Reads the color from the delegate rather than from fLastColor, so it reflects what the
        // delegate is actually using.
        fLastDrawnStringColor = getColor();
    }
    
    /**
     * Clears the string record and paints the full 10 by 10 area; because the fill goes through
     * setColor, fLastColor ends up white.
     */
    public void resetDrawArea()
    {
        fLastDrawnString = null;
        fLastDrawnStringColor = null;
        setColor(BACKGROUND_COLOR);
        fillRect(0, 0, IMAGE_LENGTH, IMAGE_LENGTH);
    }
    

    /**
     * Reads the stored value directly: for x = 3 and y = 2 the index is 2 * 10 + 3 = 23. Both
     * coordinates must lie in 0 to 9, because x is not checked against the row width, and an index
     * outside 0 to 99 throws ArrayIndexOutOfBoundsException.
     */
    public Color getPixel(int x, int y)
    {
        // The image is TYPE_INT_RGB, so its pixels are stored row by row in an int buffer
        int pixel = ((DataBufferInt)getImage().getRaster().getDataBuffer()).getData()[y * IMAGE_LENGTH + x];
        // Color(int) takes red, green and blue from the low 24 bits and sets alpha to 255, so a
        // white pixel compares equal to Color.WHITE.
        return new Color(pixel);
    }

    private BufferedImage getImage()
    {
        return fImage;
    }

    /**
     * Attributed text is delegated without being recorded, so getLastDrawnString ignores it.
     */
    public void drawString(AttributedCharacterIterator iterator, float x, float y)
    {
        fGraphics.drawString(iterator, x, y);
    }
    
    public void drawString(AttributedCharacterIterator iterator, int x, int y)
    {
        fGraphics.drawString(iterator, x, y);
    }

    public boolean drawImage(Image img, int x, int y, ImageObserver observer)
    {
        return fGraphics.drawImage(img, x, y, observer);
    }
    
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer)
    {
        return fGraphics.drawImage(img, x, y, width, height, observer);
    }
    
    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer)
    {
        return fGraphics.drawImage(img, x, y, bgcolor, observer);
    }
    
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor,
            ImageObserver observer)
    {
        return fGraphics.drawImage(img, x, y, width, height, bgcolor, observer);
    }
    
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1,
            int sx2, int sy2, ImageObserver observer)
    {
        return fGraphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
    }
    
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1,
            int sx2, int sy2, Color bgcolor, ImageObserver observer)
    {
        return fGraphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, 
                observer);
    }
    
    /**
     * Disposes the delegate itself; since create returns this same object, disposing a created
     * copy does the same.
     */
    public void dispose()
    {
        fGraphics.dispose();
    }
    
    public void drawGlyphVector(GlyphVector g, float x, float y)
    {
        fGraphics.drawGlyphVector(g, x, y);
    }
    
    public void fill(Shape s)
    {
        fGraphics.fill(s);
    }
    
    public boolean hit(Rectangle rect, Shape s, boolean onStroke)
    {
        return fGraphics.hit(rect, s, onStroke);
    }
    
    public GraphicsConfiguration getDeviceConfiguration()
    {
        return fGraphics.getDeviceConfiguration();
    }
    
    public void setComposite(Composite comp)
    {
        fGraphics.setComposite(comp);
    }

    /**
     * setPaint does not update fLastColor even when the paint is a Color, so getLastColor only
     * tracks setColor calls.
     */
    public void setPaint(Paint paint)
    {
        fGraphics.setPaint(paint);
    }
    
    public void setStroke(Stroke s)
    {
        fGraphics.setStroke(s);
    }
    
    /**
     * Only this single-hint setter filters, so edges drawn after setting antialiasing here stay
     * unblended in the image; any other key is forwarded. A null hintKey throws
     * NullPointerException from equals.
     */
    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue)
    {
        // Antialiasing hints are ignored
        if (!hintKey.equals(RenderingHints.KEY_ANTIALIASING)) {
            fGraphics.setRenderingHint(hintKey, hintValue);
        }
    }
    
    public Object getRenderingHint(RenderingHints.Key hintKey)
    {
        return fGraphics.getRenderingHint(hintKey);
    }
    
    /**
     * Maps are forwarded whole, so an antialiasing entry passed here or to addRenderingHints does
     * reach the delegate.
     */
    public void setRenderingHints(Map<?, ?> hints)
    {
        fGraphics.setRenderingHints(hints);
    }
    
    public void addRenderingHints(Map<?, ?> hints)
    {
        fGraphics.addRenderingHints(hints);
    }
    
    public RenderingHints getRenderingHints()
    {
        return fGraphics.getRenderingHints();
    }
    
    /**
     * Returns this instance rather than a new context, so color, clip and transform changes made
     * through the result apply here too, and its setColor calls are recorded.
     */
    public Graphics create()
    {
        return this;
    }
    
    public void translate(int x, int y)
    {
        fGraphics.translate(x, y);
    }
    
    public Color getColor()
    {
        return fGraphics.getColor();
    }
    
    /**
     * resetDrawArea goes through this method, which is why a reset sets the last color to white.
     */
    public void setColor(Color c)
    {
        fLastColor = c;
        fGraphics.setColor(c);
    }
    
    public void setPaintMode()
    {
        fGraphics.setPaintMode();
    }
    
    public void setXORMode(Color c1)
    {
        fGraphics.setXORMode(c1);
    }
    
    public Font getFont()
    {
        return fGraphics.getFont();
    }
    
    public void setFont(Font font)
    {
        fGraphics.setFont(font);
    }
    
    public FontMetrics getFontMetrics(Font f)
    {
        return fGraphics.getFontMetrics(f);
    }
    
    public Rectangle getClipBounds()
    {
        return fGraphics.getClipBounds();
    }
    
    public void clipRect(int x, int y, int width, int height)
    {
        fGraphics.clipRect(x, y, width, height);
    }

    public void setClip(int x, int y, int width, int height)
    {
        fGraphics.setClip(x, y, width, height);
    }
    
    public Shape getClip()
    {
        return fGraphics.getClip();
    }
    
    public void setClip(Shape clip)
    {
        fGraphics.setClip(clip);
    }
    
    public void copyArea(int x, int y, int width, int height, int dx, int dy)
    {
        fGraphics.copyArea(x, y, width, height, dx, dy);
    }
    
    public void drawLine(int x1, int y1, int x2, int y2)
    {
        fGraphics.drawLine(x1, y1, x2, y2);
    }

    public void fillRect(int x, int y, int width, int height)
    {
        fGraphics.fillRect(x, y, width, height);
    }
    
    public void clearRect(int x, int y, int width, int height)
    {
        fGraphics.clearRect(x, y, width, height);
    }
    
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        fGraphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }
    
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        fGraphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }
    
    public void drawOval(int x, int y, int width, int height)
    {
        fGraphics.drawOval(x, y, width, height);
    }
    
    public void fillOval(int x, int y, int width, int height)
    {
        fGraphics.fillOval(x, y, width, height);
    }
    
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle)
    {
        fGraphics.drawArc(x, y, width, height, startAngle, arcAngle);
    }
    
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
    {
        fGraphics.fillArc(x, y, width, height, startAngle, arcAngle);
    }
    
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints)
    {
        fGraphics.drawPolyline(xPoints, yPoints, nPoints);
    }
    
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints)
    {
        fGraphics.drawPolygon(xPoints, yPoints, nPoints);
    }
    
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
    {
        fGraphics.fillPolygon(xPoints, yPoints, nPoints);
    }

    public void translate(double tx, double ty)
    {
        fGraphics.translate(tx, ty);
    }
    
    public void rotate(double theta)
    {
        fGraphics.rotate(theta);
    }
    
    public void rotate(double theta, double x, double y)
    {
        fGraphics.rotate(theta, x, y);
    }
    
    public void scale(double sx, double sy)
    {
        fGraphics.scale(sx, sy);
    }
    
    public void shear(double shx, double shy)
    {
        fGraphics.shear(shx, shy);
    }
    
    public void transform(AffineTransform tx)
    {
        fGraphics.transform(tx);
    }
    
    public void setTransform(AffineTransform tx)
    {
        fGraphics.setTransform(tx);
    }
    
    public AffineTransform getTransform()
    {
        return fGraphics.getTransform();
    }
    
    public Paint getPaint()
    {
        return fGraphics.getPaint();
    }
    
    public Composite getComposite()
    {
        return fGraphics.getComposite();
    }
    
    public void setBackground(Color color)
    {
        fGraphics.setBackground(color);
    }
    
    public Color getBackground()
    {
        return fGraphics.getBackground();
    }
    
    public Stroke getStroke()
    {
        return fGraphics.getStroke();
    }
    
    public void clip(Shape s)
    {
        fGraphics.clip(s);
    }
    
    public FontRenderContext getFontRenderContext()
    {
        return fGraphics.getFontRenderContext();
    }
    
    /**
     * Shape outlines are discarded: the image and the records are left unchanged.
     */
    @Override
    public void draw(Shape s)
    {
    }
    
    /**
     * Returns false without drawing anything, for any image and transform.
     */
    @Override
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs)
    {
        return false;
    }
    
    /**
     * Filtered, rendered and renderable images are likewise ignored and leave the pixels
     * unchanged.
     */
    @Override
    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y)
    {
    }
    
    @Override
    public void drawRenderedImage(RenderedImage img, AffineTransform xform)
    {
    }
    
    @Override
    public void drawRenderableImage(RenderableImage img, AffineTransform xform)
    {
    }
}
