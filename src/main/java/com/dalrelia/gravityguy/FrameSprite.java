/*
 * Loads a sprite sheet laid out in 320×240 art units, resamples it to the current screen size and
 * draws one frame at a time, centred on a position held in 640×480 design units. The constructor
 * reads the static screenWidth and screenHeight to size the frames and builds the resampled
 * Sprite. draw converts the stored design position to screen pixels on every paint. setPosition
 * and setFrame only store values that draw applies.
 */
package com.dalrelia.gravityguy;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class FrameSprite {
	private Sprite sprite;

	private int frame;
	/**
	 * One frame's size in design units, twice the constructor's 320×240 sizes; draw adds half of
	 * it to x and y to find the frame centre.
	 */
	private int width, height;
	private int x, y;
	 static int designWidth = 640;
     static int designHeight = 480;
     static int screenWidth;
	 static int screenHeight;
	 static int offset;
 	private int refX, refY;

	/**
	 * width and height are one frame in 320×240 units. screenWidth and screenHeight must be set before
	 * construction.
	 */
	public FrameSprite(String name, int width, int height) throws IOException {
		

		this.width = width << 1;
		this.height = height << 1;

		Image image = Image.createImage("/" + name);

		int imageHeight = image.getHeight();

		int imageWidth = image.getWidth();

		// The int division happens first: a 128-pixel strip with width 32 gives 4 frames, resized
		// below to 4 × 48 at screenWidth 480.
		double frameColumns = imageWidth / width;

		double frameRows = imageHeight / height;

		// Frame size is recomputed from the whole sheet and rounded up: a 130-pixel strip with
		// width 32 still gives 4 columns, but a frame 33 wide.
		width = (int) Math.ceil(imageWidth / frameColumns);

		height =  (int) Math.ceil(imageHeight / frameRows);

		// Scales the frame from 320×240 units to screen pixels, rounding up: 32 at screenWidth 480
		// becomes 48.
		width = (int) Math.ceil((double) (width * screenWidth) / 320);

		height = (int) Math.ceil((double) (height * screenHeight) / 240);

		image = FrameSprite.downscale(
				image,
				(int)(width * frameColumns),
				(int)(height * frameRows));

		sprite = new Sprite(image, width, height);

		frame = 0;

		// The reference pixel sits at the frame centre, so setRefPixelPosition in draw places the
		// centre and not the top-left corner.
		refX = width / 2;
		refY = height / 2;
	}

	/**
	 * Downscale image using bresenham algorithm
	 * im - input image
	 * width, height - new dimensions
	 */
	private static Image downscale(Image im, int width, int height) {
		int[] pixels = new int[im.getHeight() * im.getWidth()];

		im.getRGB(pixels, 0, im.getWidth(), 0, 0, im.getWidth(), im.getHeight());

		int[] ret = new int[width * height];
	 
        int xd, yd;
        int re, rq, rr;
        int i;
        // Across a row, each output pixel advances rq source pixels, and ce carries rr so one
        // extra pixel is skipped each time it reaches width; for 128 to 48, rq is 2, rr is 32, and
        // 32 carries bring the row to exactly 128. xd then adds the remaining whole rows of the
        // vertical step, while re collects yd to add an occasional extra source row.
        xd = (im.getHeight() / height) * im.getWidth() - im.getWidth();
        yd = im.getHeight() % height;
        re = 0;
        rq = im.getWidth() / width;
        rr = im.getWidth() % width;
        int srcp = 0;
        int desp = 0;
        for (i = height; i > 0; i--) {
        	int ce = 0;
        	for (int j = width; j > 0; j--) {
        		ret[desp++] = pixels[srcp];
        		srcp += rq;
        		ce += rr;
        		if (ce >= width) {
        			ce -= width;
        			srcp++;
        		}
        	}
        	srcp += xd;
        	re += yd;
        	if (re >= height) {
        		re -= height;
        		srcp += im.getWidth();
        	}
        }
		return Image.createRGBImage(ret, width, height, true);
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public void draw(Graphics g) {
		sprite.setFrame(this.frame);

		final int halfWidth = this.width / 2;

		final int halfHeight = this.height / 2;
		

			this.sprite.defineReferencePixel(this.refX, this.refY);
		
		
		
		 // Example: x 100, width 32 and screenWidth 320 put the frame centre at 132 × 320 / 640 = 66.
		 int transX = (this.x + halfWidth) * screenWidth / designWidth;
		 int transY = (this.y + halfHeight) * screenHeight / designHeight;
		
            sprite.setTransform(Sprite.TRANS_NONE);
			
			 	sprite.setRefPixelPosition(transX, transY);
				sprite.paint(g);
		
	}
}
