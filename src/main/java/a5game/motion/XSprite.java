package a5game.motion;

import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Vector;

/**
 * A scene node. Its position is relative to its parent's position (not to the parent's corner);
 * its own content (w x h) is drawn at (-anchorX * w, -anchorY * h), the anchor being (0.5, 0.5)
 * unless set. Scale and alpha apply to the children too; a negative scale mirrors the node within
 * the box its anchor gives it, so the box stays where it is. visit draws the node and then its
 * children by z-order (stable). A node may sit under several parents.
 */
public class XSprite extends XDefaultMotionNode {
	/** The alpha of the node being visited, parents' alphas included (drawing is single-threaded). */
	private static float drawAlpha = 1;

	protected Bitmap image;
	protected float anchorX, anchorY;
	protected boolean visible;
	protected Rect clipRect;
	protected XSprite parent;
	protected int zOrder;
	protected Vector<XSprite> children = new Vector<XSprite>();

	public XSprite() {
		init();
	}

	public XSprite(Bitmap img) {
		init();
		image = img;
	}

	public XSprite(String path) {
		this(XTool.createImage(path));
	}

	/** Appends child at z-order 0. */
	public void addChild(XSprite child) {
		addChild(child, 0);
	}

	/** Adds child above the children of lower or equal z-order. */
	public void addChild(XSprite child, int zOrder) {
		synchronized (children) {
			int i = children.size();
			while (i > 0 && children.elementAt(i - 1).zOrder > zOrder)
				i--;
			child.zOrder = zOrder;
			child.parent = this;
			children.insertElementAt(child, i);
		}
	}

	public void removeChild(XSprite child) {
		children.removeElement(child);
	}

	public void removeAllChild() {
		children.removeAllElements();
	}

	public void setAnchorPoint(float ax, float ay) {
		anchorX = ax;
		anchorY = ay;
	}

	public void setAnchorPointX(float ax) {
		anchorX = ax;
	}

	public void setAnchorPointY(float ay) {
		anchorY = ay;
	}

	/** A hidden node is not drawn, nor is anything under it. */
	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	/** Clips the node and its children to r, given in the parent's coordinates. */
	public void setClipRect(Rect r) {
		clipRect = r;
	}

	/** The unscaled size of the node's own content (0 for an empty node). */
	public int getWidth() {
		return image == null ? 0 : image.getWidth();
	}

	public int getHeight() {
		return image == null ? 0 : image.getHeight();
	}

	/** Whether the node and all its ancestors (through the last parents) are visible. */
	protected boolean isShown() {
		for (XSprite s = this; s != null; s = s.parent)
			if (!s.visible)
				return false;
		return true;
	}

	/** The node's position in view coordinates, through the last parent it was added to. */
	public float getToWorldPosX() {
		float x = posX;
		for (XSprite p = parent; p != null; p = p.parent)
			x = p.posX + p.scaleX * x;
		return x;
	}

	public float getToWorldPosY() {
		float y = posY;
		for (XSprite p = parent; p != null; p = p.parent)
			y = p.posY + p.scaleY * y;
		return y;
	}

	/** Draws the node and its children; p gets the node's alpha while draw runs, then is restored. */
	public void visit(Canvas c, Paint p) {
		if (!visible)
			return;
		int count = c.save();
		if (clipRect != null)
			c.clipRect(clipRect);
		c.translate(posX + (scaleX < 0 ? (2 * anchorX - 1) * scaleX * getWidth() : 0),
				posY + (scaleY < 0 ? (2 * anchorY - 1) * scaleY * getHeight() : 0));
		if (scaleX != 1 || scaleY != 1)
			c.scale(scaleX, scaleY);
		float outerAlpha = drawAlpha;
		drawAlpha = outerAlpha * Math.max(0, Math.min(1, alpha));
		int paintAlpha = p.getAlpha();
		p.setAlpha(Math.round(255 * drawAlpha));
		draw(c, p);
		XSprite[] list;
		synchronized (children) {
			list = children.toArray(new XSprite[children.size()]);
		}
		for (int i = 0; i < list.length; i++)
			list[i].visit(c, p);
		p.setAlpha(paintAlpha);
		drawAlpha = outerAlpha;
		c.restoreToCount(count);
	}

	/** Draws the node's own content at its origin; p's alpha is the node's alpha. */
	public void draw(Canvas c, Paint p) {
		if (image != null)
			c.drawBitmap(image, -anchorX * image.getWidth(), -anchorY * image.getHeight(), p);
	}

	/** Per-frame logic; the base does nothing and does not recurse. */
	public void cycle() {
	}

	/** Stops the motions of the node and of its whole subtree. Bitmaps are shared and kept. */
	public void cleanup() {
		stopAllMotions();
		XSprite[] list = children.toArray(new XSprite[0]);
		for (int i = 0; i < list.length; i++)
			list[i].cleanup();
	}

	/** Default state: position (0,0), scale 1, alpha 1, visible, anchor (0.5, 0.5), no clip. */
	public void init() {
		posX = posY = 0;
		scaleX = scaleY = 1;
		alpha = 1;
		visible = true;
		anchorX = anchorY = 0.5f;
		clipRect = null;
	}
}
