/*
 * Builds a 720x540 swatch card image from six HSV colors and saves it with a text record of its
 * labels. createSwatchImage first turns the six triples into label strings, an opaque palette and
 * a pale highlight color. It then draws a background, a highlight panel and a stack of robot art
 * layers, each tinted by multiplying it with one palette entry. It then writes a title and six
 * color entries. The private draw helpers work only on the canvas, paint, palette, decode options
 * and random fields that createSwatchImage has just set up, and some of them chain into each other
 * to put two or three robots on one card. At the end the card goes to a JPEG, and a metadata file
 * is written under the same random UUID.
 */
package com.pellarex.swatchmatic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Random;
import java.util.UUID;

/**
 * Drawing state lives in fields rather than parameters, so the private helpers can only be used
 * inside a createSwatchImage call, after the canvas, paint, decode options, palette and random
 * source have been replaced for that card.
 */
public class SwatchCardRenderer {

	/**
	 * One Paint is shared by every layer. A color filter set on it stays in effect for every later
	 * draw that passes this paint, until the title step clears it.
	 */
	Paint paint;
	/**
	 * Holds only the filter most recently built. Each tinted layer makes a new one and installs it
	 * on the paint.
	 */
	PorterDuffColorFilter colorFilter;
	/**
	 * Wraps the card bitmap. The translate calls made during text drawing build on each other, so
	 * the text coordinates are relative to the running origin.
	 */
	Canvas canvas;
	public int canvasWidth;
	public int canvasHeight;
	/**
	 * Set so that resources decode at their stored pixel size. The destination rectangles are
	 * built from getWidth and getHeight, so layers are placed unscaled at fixed offsets.
	 */
	BitmapFactory.Options decodeOptions;
	/**
	 * Reused for each decoded layer. Each decode replaces the previous bitmap reference.
	 */
	Bitmap layerBitmap;
	
	/**
	 * A new instance is made on each render. It picks between Retro Future layouts, so the same
	 * inputs can give different cards.
	 */
	Random random;
	
	FileOutputStream outputStream = null;
	/**
	 * Static, so it is shared by all instances. It is set to the JPEG path near the end of every
	 * render, even when writing failed, because write errors are only logged.
	 */
	public static String lastImagePath = null;
	/**
	 * Static flag, false while a render is in progress and true once the file steps have finished.
	 */
	public static boolean imageReady;
	
	// Bundled color palette
	public float[] hsvBuffer = new float[3];
	/**
	 * Index i holds the opaque ARGB form of the i-th input triple. The tint tables below refer to
	 * colors by these indices 0 to 5.
	 */
	public int[] palette = new int[6];
	
	// Pre-baked color labels for the card text.
	String[] hsvLabels = new String[6];
	String[] rgbLabels = new String[6];
	String[] webLabels = new String[6];
	String[] placeholderLabels = new String[6];
	
	/**
	 * Pale tint drawn as the panel behind the robots. It stays 0, which is fully transparent, when
	 * the scheme matches none of the branches that set it.
	 */
	int highlightColor;

	/**
	 * Builds a BigDecimal from the float's exact binary value, rounds half-up to two places and
	 * converts back. For example, 0.125f is exact in binary and becomes 0.13. The returned float
	 * can still print with more digits than two.
	 */
	public static float roundToHundredths(float floatToRound) {
		BigDecimal bd = new BigDecimal(floatToRound);
		return bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	
    /**
     * Takes per color i a name and the values h_i, s_i and v_i, with hue in degrees and saturation
     * and value as fractions. Schemes 0 and 3 share the single-robot art, 1 is the two-robot art
     * and 2 the three-robot art. Returns the path of the written JPEG as a string.
     */
    public String createSwatchImage(Context context, int currentScheme, 
    		String imageSchemeName, String color1Name, String color2Name, String color3Name, 
    		String color4Name, String color5Name, String color6Name, 
    		float h0, float h1, float h2, float h3, float h4, float h5, 
    		float s0, float s1, float s2, float s3, float s4, float s5,
    		float v0, float v1, float v2, float v3, float v4, float v5) {
    	
    	random = new Random();
    	
    	// Interleaves the inputs as triples, so color i's hue, saturation and value sit at 3*i,
    	// 3*i+1 and 3*i+2. Every loop below relies on this layout.
    	float[] hsvValues = {h0, s0, v0, h1, s1, v1, h2, s2, v2, h3, s3, v3, h4, s4, v4, h5, s5, v5};
    	// Cleared before any work, so a reader of the static flag sees false until the files have
    	// been written.
    	imageReady = false;

        
    	// Set the correct strings into metadata labels
        for (int counter=0; counter < 6; counter++) {
       		// For example, h=200, s=0.5 and v=0.8 give "HSV: 200.0, 0.5, 0.8", since each rounded
       		// float is joined with its default toString.
       		hsvLabels[counter] = "HSV: " + roundToHundredths(hsvValues[3 * counter]) + ", " + roundToHundredths(hsvValues[(3 * counter) + 1]) + ", " + roundToHundredths(hsvValues[(3 * counter) + 2]);
        }

        for (int counter=0; counter < 6; counter++) {
        	float[] initialColor = {hsvValues[3 * counter], hsvValues[(3 * counter) + 1], hsvValues[(3 * counter) + 2]};
        	// Converts the triple to an opaque ARGB int. The component extractors below return 0
        	// to 255.
        	int parsedColor = Color.HSVToColor(initialColor);
        	
       		int r = Color.red(parsedColor);
       		int g = Color.green(parsedColor);
       		int b = Color.blue(parsedColor);
       		
       		StringBuilder rValue = new StringBuilder();
       		// Integer.toHexString gives lowercase text without padding, so values below 16 get a
       		// leading zero. For example, 10 gives "a" and is padded to "0a", while 255 stays "ff".
       		rValue.append(Integer.toHexString(r));
       		if (rValue.length() < 2) {
       			rValue.insert(0, '0');
       		}

       		StringBuilder gValue = new StringBuilder();
       		gValue.append(Integer.toHexString(g));
       		if (gValue.length() < 2) {
       			gValue.insert(0, '0');
       		}

       		StringBuilder bValue = new StringBuilder();
       		bValue.append(Integer.toHexString(b));
       		if (bValue.length() < 2) {
       			bValue.insert(0, '0');
       		}

       		// For example, r=10, g=255 and b=0 give "WEB: #0aff00".
       		webLabels[counter] = "WEB: #" + rValue + gValue + bValue;

       		// Uses the same decimal components, so "RGB: 10, 255, 0" matches the web label above.
       		rgbLabels[counter] = "RGB: " + r + ", " + g + ", " + b;
        }
        
		// Populate main palette - with a few tricks
		float[] tempHsv = new float[3];
		// Reset on every render so a value left over from the previous card cannot leak into this
		// one.
		highlightColor = 0;
        
        for (int counter=0; counter < 6; counter++) {
        	tempHsv[0] = hsvValues[counter * 3];
        	tempHsv[1] = hsvValues[(counter * 3) + 1];
        	tempHsv[2] = hsvValues[(counter * 3) + 2];
        	// The palette entry always uses the unmodified triple. tempHsv is changed only
        	// afterwards, for the highlight.
        	palette[counter] = Color.HSVToColor(tempHsv);

        	// Solo image BG - very low saturation, high brightness
    		if (((currentScheme == 0) && (counter == 2)) || (currentScheme == 3)) {
        		tempHsv[0] = hsvValues[counter * 3];
        		tempHsv[1] = hsvValues[(counter * 3) + 1] * 0.1f;
        		tempHsv[2] = 1.0f;
    			highlightColor = Color.HSVToColor(tempHsv);

    			tempHsv[0] = hsvValues[counter * 3];
        		tempHsv[1] = hsvValues[(counter * 3) + 1] * 0.1f;
        		tempHsv[2] = 0.9f;
    			Color.HSVToColor(tempHsv);
    		} 

        	// Duo image BG - very low saturation, high brightness
    		if ((currentScheme == 1) && (counter == 1)) {
        		tempHsv[0] = hsvValues[counter * 3];
        		tempHsv[1] = hsvValues[(counter * 3) + 1] * 0.1f;
        		tempHsv[2] = 1.0f;
    			highlightColor = Color.HSVToColor(tempHsv);

    			tempHsv[0] = hsvValues[counter * 3];
        		tempHsv[1] = hsvValues[(counter * 3) + 1] * 0.1f;
        		tempHsv[2] = 0.9f;
    			Color.HSVToColor(tempHsv);
    		} 

        	// Trio image BG - very low saturation, high brightness
    		if ((currentScheme == 2) && (counter == 0)) {
        		tempHsv[0] = hsvValues[counter * 3];
        		tempHsv[1] = hsvValues[(counter * 3) + 1] * 0.1f;
        		tempHsv[2] = 1.0f;
    			highlightColor = Color.HSVToColor(tempHsv);

    			tempHsv[0] = hsvValues[counter * 3];
        		tempHsv[1] = hsvValues[(counter * 3) + 1] * 0.1f;
        		tempHsv[2] = 0.9f;
    			Color.HSVToColor(tempHsv);
    		} 
        }

		
        // Canvas dimensions
		
    	canvasWidth = 720;
    	// The fixed offsets used later, such as the highlight panel, the robot positions and the
    	// 675-pixel title limit, are laid out for this size.
    	canvasHeight = 540;
    	
        // Prepare a new Bitmap object and draw our stuff on it (creates the background for our swatchcard)
    	decodeOptions = new BitmapFactory.Options();
    	decodeOptions.inScaled = false;
    	
        
        // Main card layer
        Rect cardBounds = new Rect(0, 0, canvasWidth, canvasHeight);
        
        // ARGB_8888 keeps alpha while the layers are composited. The JPEG written later has no
        // alpha channel.
        Bitmap cardBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(cardBitmap);
		// Anti-aliasing and bitmap filtering apply only to draws that pass this paint. The draws
		// that pass null get neither.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(true);
		
        // Let's draw a nice little BG for our card...
		if (SampleColor.robotPack.equals("Retro Future")) {
			layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.bm_background, decodeOptions);
		} else {
			layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.bm_background_free, decodeOptions);
		}
		

        // Stretched to fill the whole card. With a null paint it is drawn without any filter.
        canvas.drawBitmap(layerBitmap, null, cardBounds, null);
       
		paint.setColor(highlightColor);
		RectF highlightRect = new RectF(23, 75, 695, 482);
		// Panel from (23,75) to (695,482), that is 672 by 407, with a corner radius of 15. It is
		// drawn before the robots so they sit on top of it.
		canvas.drawRoundRect(highlightRect, 15, 15, paint);

        // Render robots
		if (SampleColor.robotPack.equals("Original")) {
			
			// Pick & render the robot
			if ((currentScheme == 0) || (currentScheme == 3)) {
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.sing_shadows, decodeOptions);
				// No filter has been set on the new paint yet, so the shadow layer is drawn in its
				// own colors. Every sing layer shares the offset (0,73) and keeps its own size.
				canvas.drawBitmap(layerBitmap, null, new Rect (0, 0 + 73, 0 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 73), paint);

				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.sing_color5, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[0], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect (0, 0 + 73, 0 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 73), paint);
				
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.sing_color4, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[5], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect (0, 0 + 73, 0 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 73), paint);
				
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.sing_color6, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[1], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect (0, 0 + 73, 0 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 73), paint);
				
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.sing_color1, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[4], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect (0, 0 + 73, 0 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 73), paint);
				
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.sing_color2, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[3], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect (0, 0 + 73, 0 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 73), paint);
				
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.sing_color3, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[2], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect (0, 0 + 73, 0 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 73), paint);
				
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.sing_blacks, decodeOptions);
		        // Drawn with a null paint so no leftover tint reaches the black and white lines.
		        canvas.drawBitmap(layerBitmap, null, new Rect (0, 0 + 73, 0 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 73), null);

				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.sing_whites, decodeOptions);
		        canvas.drawBitmap(layerBitmap, null, new Rect (0, 0 + 73, 0 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 73), null);
		    
			} 
			if (currentScheme == 1) {
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.duobot_shadows, decodeOptions);
				// The shadow layer is stretched over the whole card, while the colour layers below
				// are placed unscaled at (10,140).
				canvas.drawBitmap(layerBitmap, null, cardBounds, paint);

				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.duobot_color2, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[0], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect(10, 0 + 140, 10 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 140), paint);
						
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.duobot_color3, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[2], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect(10, 0 + 140, 10 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 140), paint);
				
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.duobot_color1, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[1], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect(10, 0 + 140, 10 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 140), paint);

				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.duobot_color5, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[4], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect(10, 0 + 140, 10 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 140), paint);

				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.duobot_color6, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[5], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect(10, 0 + 140, 10 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 140), paint);
				
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.duobot_color4, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[3], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect(10, 0 + 140, 10 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 140), paint);
				
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.duo_blacks, decodeOptions);
		        canvas.drawBitmap(layerBitmap, null, new Rect(10, 0 + 140, 10 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 140), null);

				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.duo_whites, decodeOptions);
		        canvas.drawBitmap(layerBitmap, null, new Rect(10, 0 + 140, 10 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 140), null);
			} 
			if (currentScheme == 2) { 
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.triobot_shadows, decodeOptions);
				// Every triobot layer shares the offset (18,98).
				canvas.drawBitmap(layerBitmap, null, new Rect (18, 98, 18 + layerBitmap.getWidth(), 98 + layerBitmap.getHeight()), paint);
		        
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.triobot_colors5_2, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[5], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect (18, 98, 18 + layerBitmap.getWidth(), 98 + layerBitmap.getHeight()), paint);

				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.triobot_blacks_2, decodeOptions);
		        // This layer is drawn with the paint, so it still gets the palette[5] multiply
		        // filter installed for the layer just before it.
		        canvas.drawBitmap(layerBitmap, null, new Rect (18, 98, 18 + layerBitmap.getWidth(), 98 + layerBitmap.getHeight()), paint);

				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.triobot_colors3, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[2], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect (18, 98, 18 + layerBitmap.getWidth(), 98 + layerBitmap.getHeight()), paint);

				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.triobot_colors4, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[3], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect (18, 98, 18 + layerBitmap.getWidth(), 98 + layerBitmap.getHeight()), paint);
				
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.triobot_colors5_1, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[3], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect (18, 98, 18 + layerBitmap.getWidth(), 98 + layerBitmap.getHeight()), paint);

				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.triobot_colors6, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[4], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect (18, 98, 18 + layerBitmap.getWidth(), 98 + layerBitmap.getHeight()), paint);

				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.triobot_colors2, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[1], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect (18, 98, 18 + layerBitmap.getWidth(), 98 + layerBitmap.getHeight()), paint);

				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.triobot_colors1, decodeOptions);
		        colorFilter = new PorterDuffColorFilter(palette[0], PorterDuff.Mode.MULTIPLY);
				paint.setColorFilter(colorFilter);
				canvas.drawBitmap(layerBitmap, null, new Rect (18, 98, 18 + layerBitmap.getWidth(), 98 + layerBitmap.getHeight()), paint);

				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.triobot_blacks_1, decodeOptions);
		        canvas.drawBitmap(layerBitmap, null, new Rect (18, 98, 18 + layerBitmap.getWidth(), 98 + layerBitmap.getHeight()), null);
		        
				layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.triobot_whites, decodeOptions);
		        canvas.drawBitmap(layerBitmap, null, new Rect (18, 98, 18 + layerBitmap.getWidth(), 98 + layerBitmap.getHeight()), null);
			}
		}
		
		// The pack names differ, so at most one of the Original and Retro Future blocks runs for a
		// card.
		if (SampleColor.robotPack.equals("Retro Future")) {
			
			// Free edition droid counter
			if (SampleColor.editionType.equals("free")) {
				// Update droid counter...
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

				// The count starts at 10 when the key is absent and drops by one on each Retro
				// Future render, whatever the scheme. The first render stores 9. Nothing here
				// stops it from going below zero. commit writes synchronously before drawing
				// continues.
				Integer droidsLeft = preferences.getInt("freeBotsCounter", 10);
				preferences.edit().putInt("freeBotsCounter", droidsLeft - 1).commit();
			}
			
			// Pick & render the robot
			if ((currentScheme == 0) || (currentScheme == 3)) {
				
				// Possible solo layouts
				int layoutSelector = random.nextInt(2);
				
				if (layoutSelector == 0) {
			        Integer[] soloLayers = 
			        	{
			        	R.raw.rf_solo1_c5, R.raw.rf_solo1_c6, R.raw.rf_solo1_c3,
			        	R.raw.rf_solo1_c4, R.raw.rf_solo1_c2, R.raw.rf_solo1_c1		
			        	};
					// The background layer is drawn with the paint while it still has no filter,
					// because no tint has been set on this path yet.
					layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.rf_solo1_bg1, decodeOptions);
					canvas.drawBitmap(layerBitmap, null, new Rect (0, 0 + 73, 0 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 73), paint);
					
		        	// Layer i is tinted with palette[i], so the array order fixes which color
		        	// lands on which part.
		        	for (int counter=0; counter < soloLayers.length; counter++) {
		        		layerBitmap = BitmapFactory.decodeResource(context.getResources(), soloLayers[counter], decodeOptions);
		    			colorFilter = new PorterDuffColorFilter(palette[counter], PorterDuff.Mode.MULTIPLY);
		    			paint.setColorFilter(colorFilter);
		    			canvas.drawBitmap(layerBitmap, null, new Rect (0, 0 + 73, 0 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 73), paint);
		        	}

		        	Integer[] redEyesLayers = 
			        	{
			        	R.raw.rf_solo1_fg1, R.raw.rf_solo1_fg2	
			        	};

			        // The foreground layers are untinted and drawn last, so they stay above the
			        // coloured parts.
			        for (int counter=0; counter < redEyesLayers.length; counter++) {
			        	layerBitmap = BitmapFactory.decodeResource(context.getResources(), redEyesLayers[counter], decodeOptions);
				        canvas.drawBitmap(layerBitmap, null, new Rect (0, 0 + 73, 0 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 73), null);
			        }
				}
				
				if (layoutSelector == 1) {
					
			        Integer[] soloLayers = 
			        {
					R.raw.rf_solo2_cg2_l1, R.raw.rf_solo2_cg1_l2, R.raw.rf_solo2_cg3_l3,
					R.raw.rf_solo2_cg5_l4, R.raw.rf_solo2_cg4_l5, R.raw.rf_solo2_cg6_l6
		        	};

		        	// Maps layer position to palette index. The first layer gets palette[2], the
		        	// second palette[0], and so on.
		        	Integer[] colorsToUse = {2, 0, 1, 4, 3, 5};

		        	layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.rf_solo2_bg1, decodeOptions);
					canvas.drawBitmap(layerBitmap, null, new Rect (0, 0 + 73, 0 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 73), paint);
					
		        	for (int counter=0; counter < soloLayers.length; counter++) {
		        		layerBitmap = BitmapFactory.decodeResource(context.getResources(), soloLayers[counter], decodeOptions);
		    			colorFilter = new PorterDuffColorFilter(palette[colorsToUse[counter]], PorterDuff.Mode.MULTIPLY);
		    			paint.setColorFilter(colorFilter);
		    			canvas.drawBitmap(layerBitmap, null, new Rect (0, 0 + 73, 0 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 73), paint);
		        	}

		        	Integer[] redEyesLayers = 
			        	{
			        	R.raw.rf_solo2_fg1, R.raw.rf_solo2_fg2	
			        	};

			        for (int counter=0; counter < redEyesLayers.length; counter++) {
			        	layerBitmap = BitmapFactory.decodeResource(context.getResources(), redEyesLayers[counter], decodeOptions);
				        canvas.drawBitmap(layerBitmap, null, new Rect (0, 0 + 73, 0 + layerBitmap.getWidth(), 0 + layerBitmap.getHeight() + 73), null);
			        }
					
				}
				
			}
			
			if (currentScheme == 1) {
				
				// Possible duo layouts
				int layoutSelector = random.nextInt(2);
				
				// Both duo layouts end up drawing two robots: the first through a fixed chain, the
				// second with one more random pick inside.
				if (layoutSelector == 0) {
					drawWatermarkDuoLayers(context);
				}
				
				if (layoutSelector == 1) {
					drawDuoRgLayers(context);
				}
			}
			
			if (currentScheme == 2) { 
				// Scheme 2 always uses this chain, which draws three robots in turn.
				drawTrioRmLayers(context);
			}

		}

        // Stamp image title - find the text size that fits our card.
		// Canvas offset will be used for text location, which will be given as relative values.
		canvas.translate(22, 55);

		
		// Draw image title
		int textSize = 60;
		paint.setTextSize(textSize);
		paint.setColor(Color.LTGRAY);
		// Clears the last layer's multiply filter. Without this, the text and swatches would be
		// tinted by it.
		paint.setColorFilter(null);
		paint.setShadowLayer(1, 1, 1, Color.LTGRAY);
		// The font is loaded from assets on every render.
		Typeface titleFont = Typeface.createFromAsset(context.getAssets(), "fonts/ArialRoundedBold.ttf");
		paint.setTypeface(titleFont);
		float titleWidth = paint.measureText(imageSchemeName);

		// Shrinks the size one step at a time until the measured width is at most 675. A title
		// measuring 810 at size 60 ends near size 50. Shorter titles keep size 60.
		if (titleWidth > 675) {
			while (titleWidth > 675) {
				textSize--;
				paint.setTextSize(textSize);
				titleWidth = paint.measureText(imageSchemeName);
			}
		}	

		canvas.drawText(imageSchemeName, 0, 0, paint);

		String[] colorNames = {color1Name, color2Name, color3Name, color4Name, color5Name, color6Name};
		
		// Draw HSV, web and RGB values 
		paint.setShadowLayer(0, 0, 0, Color.DKGRAY);
		// Moves the origin to (412,95) in card pixels, the top of the color list column.
		canvas.translate(390, 40);
		
        // Each pass moves (80,16), then (0,14), (0,12) and (-80,20). The net step is 0 across and
        // 62 down, so entries start at y=95, 157 and so on to 405. The last swatch ends at 455,
        // inside the panel's 482 edge.
        for (int counter=0; counter<6; counter++) {
        	paint.setTextSize(16);
        	paint.setColor(palette[counter]);
    		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        	paint.setShadowLayer(3, 2, 2, Color.GRAY);
        	// The swatch is a 70 by 50 rounded box filled with the palette color and drawn with a
        	// drop shadow.
        	canvas.drawRoundRect(new RectF(0, 0, 70, 50), 10, 10, paint);

    		// List values in plain text...
        	paint.setShadowLayer(0, 0, 0, Color.DKGRAY);
    		canvas.translate(80, 16);
        	// The name is drawn while the paint still holds the palette color at size 16 bold, so
        	// it matches its swatch.
        	canvas.drawText(colorNames[counter], 0, 0, paint);
        	canvas.translate(0, 14);
        	paint.setTextSize(12);
        	paint.setColor(Color.DKGRAY);
        	paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        	canvas.drawText(hsvLabels[counter], 0, 0, paint);
        	canvas.translate(0, 12);
        	canvas.drawText(rgbLabels[counter] + " | " + webLabels[counter], 0, 0, paint);
        	// Returns x to the swatch column. Of the total drop of 62, 20 is added here.
        	canvas.translate(-70-10, 20);
        	
    		paint.setShadowLayer(0, 0, 0, Color.DKGRAY);
        }


		// Store a GUID together with the swatch metadata and save the generated image.
    	

		UUID uniqueId = UUID.randomUUID();		
		// Both folders sit directly under the app's external files directory. mkdir creates only
		// that one level, and its result is not checked.
		File imageDir = new File (context.getExternalFilesDir(null) + "/bigImages");
		if (!imageDir.exists()) {
		    imageDir.mkdir();
		}

		File metadataDir = new File (context.getExternalFilesDir(null) + "/metadata");
		if (!metadataDir.exists()) {
		    metadataDir.mkdir();
		}
		
        // Write the card as a JPEG.
        File imageFile = new File(context.getExternalFilesDir(null) + "/bigImages", uniqueId + ".jpeg");
        
        OutputStream fout = null;
        try {
			fout = new FileOutputStream(imageFile);
			// Quality 100 gives the largest and least lossy JPEG.
			cardBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			fout.flush();
			fout.close();
		} catch (IOException e) {
			Log.w("ExternalStorage", "Error writing " + imageFile, e);
		} finally {
			// Closes the file on the error path; closing it a second time does nothing.
			try {
				if (fout != null) fout.close();
			} catch (IOException ignored) {
			}
		}


	     

		// Save metadata...
		FileWriter writer = null;
		// Open a file to write labels to...
		try {
	        File metadataFile = new File(context.getExternalFilesDir(null) + "/metadata", uniqueId + ".txt");
			writer = new FileWriter(metadataFile);

			writer.append(currentScheme + System.getProperty("line.separator"));
			writer.append(imageSchemeName + System.getProperty("line.separator"));
			writer.append(colorNames[0] + System.getProperty("line.separator"));
			writer.append(colorNames[1] + System.getProperty("line.separator"));
			writer.append(colorNames[2] + System.getProperty("line.separator"));
			writer.append(colorNames[3] + System.getProperty("line.separator"));
			writer.append(colorNames[4] + System.getProperty("line.separator"));
			writer.append(colorNames[5] + System.getProperty("line.separator"));

			writer.append(hsvLabels[0] + System.getProperty("line.separator"));
			writer.append(hsvLabels[1] + System.getProperty("line.separator"));
			writer.append(hsvLabels[2] + System.getProperty("line.separator"));
			writer.append(hsvLabels[3] + System.getProperty("line.separator"));
			writer.append(hsvLabels[4] + System.getProperty("line.separator"));
			writer.append(hsvLabels[5] + System.getProperty("line.separator"));

			writer.append(rgbLabels[0] + System.getProperty("line.separator"));
			writer.append(rgbLabels[1] + System.getProperty("line.separator"));
			writer.append(rgbLabels[2] + System.getProperty("line.separator"));
			writer.append(rgbLabels[3] + System.getProperty("line.separator"));
			writer.append(rgbLabels[4] + System.getProperty("line.separator"));
			writer.append(rgbLabels[5] + System.getProperty("line.separator"));

			writer.append(webLabels[0] + System.getProperty("line.separator"));
			writer.append(webLabels[1] + System.getProperty("line.separator"));
			writer.append(webLabels[2] + System.getProperty("line.separator"));
			writer.append(webLabels[3] + System.getProperty("line.separator"));
			writer.append(webLabels[4] + System.getProperty("line.separator"));
			writer.append(webLabels[5] + System.getProperty("line.separator"));
		            
			writer.flush();
			writer.close();
		} catch (IOException e) {
			Log.w("ExternalStorage", "Error writing " + imageFile, e);
		} finally {
			// Closes the file on the error path; closing it a second time does nothing.
			try {
				if (writer != null) writer.close();
			} catch (IOException ignored) {
			}
		}
		
		// Remember and return the absolute path to the image.
		lastImagePath = String.valueOf(imageFile);

		// Set after both write attempts, even if one was only logged as a failure.
		imageReady = true;
		
        return String.valueOf(imageFile);
    }


	/**
	 * Draws the first duo robot and then always the second through drawDuoWwLayers. This uses
	 * palette 0 to 2 here and 3 to 5 there, so the card shows all six colors.
	 */
	private void drawWatermarkDuoLayers(Context context) {
		// Pick & render the robot
		Integer[] duoWmLayers = 
			{
			R.raw.rf_duo_wm_c1_l1, R.raw.rf_duo_wm_c2_l2,
			R.raw.rf_duo_wm_c3_l3, R.raw.rf_duo_wm_c2_l4
			};

		// Layers two and four both take palette[1].
		Integer[] colorsToUse = {0, 1, 2, 1};

		layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.rf_duo_wm_bg1, decodeOptions);
		// The background sits at (-10,73), drawn with a null paint so no tint is applied.
		canvas.drawBitmap(layerBitmap, null, new Rect (-10, 73, -10 + layerBitmap.getWidth(), 73 + layerBitmap.getHeight()), null);
		
	    for (int counter=0; counter < duoWmLayers.length; counter++) {
	    	layerBitmap = BitmapFactory.decodeResource(context.getResources(), duoWmLayers[counter], decodeOptions);
			colorFilter = new PorterDuffColorFilter(palette[colorsToUse[counter]], PorterDuff.Mode.MULTIPLY);
			paint.setColorFilter(colorFilter);
	        // The top is -27 and the bottom is 73 + height - 100, so these layers keep their size
	        // but sit 100 pixels above the background layer.
	        canvas.drawBitmap(layerBitmap, null, new Rect (-10, -27, -10 + layerBitmap.getWidth(), 73 + layerBitmap.getHeight() - 100), paint);
	    }
	    
	    Integer[] redEyesLayers = 
        	{
        	R.raw.rf_duo_wm_fg1, R.raw.rf_duo_wm_fg2	
        	};

	    for (int counter=0; counter < redEyesLayers.length; counter++) {
	    	layerBitmap = BitmapFactory.decodeResource(context.getResources(), redEyesLayers[counter], decodeOptions);
	        canvas.drawBitmap(layerBitmap, null, new Rect (-10, -27, -10 + layerBitmap.getWidth(), 73 + layerBitmap.getHeight() - 100), null);
	    }

	    // Duo re-renders
	    drawDuoWwLayers(context);
	}
	
	/**
	 * The second robot of the watermark layout, at (-10,73), tinted with palette 3, 4 and 5.
	 */
	private void drawDuoWwLayers(Context context) {

        Integer[] duoWwLayers = 
        {
        R.raw.rf_duo_ww_c1_l1, R.raw.rf_duo_ww_c2_l2, R.raw.rf_duo_ww_c3_l3
        };

		// Layer i takes palette[colorsToUse[i]], so the order of this array has to follow the
		// order of the layer array above.
		Integer[] colorsToUse = {3, 4, 5};

        layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.rf_duo_ww_bg1, decodeOptions);
		canvas.drawBitmap(layerBitmap, null, new Rect (-10, 73, -10 + layerBitmap.getWidth(), 73 + layerBitmap.getHeight()), null);
		
        for (int counter=0; counter < duoWwLayers.length; counter++) {
        	layerBitmap = BitmapFactory.decodeResource(context.getResources(), duoWwLayers[counter], decodeOptions);
			colorFilter = new PorterDuffColorFilter(palette[colorsToUse[counter]], PorterDuff.Mode.MULTIPLY);
			paint.setColorFilter(colorFilter);
	        canvas.drawBitmap(layerBitmap, null, new Rect (-10, 73, -10 + layerBitmap.getWidth(), 73 + layerBitmap.getHeight()), paint);
        }
        
        Integer[] greenEyesLayers = 
    	{
    	R.raw.rf_duo_ww_fg1, R.raw.rf_duo_ww_fg2	
    	};

	    for (int counter=0; counter < greenEyesLayers.length; counter++) {
	    	layerBitmap = BitmapFactory.decodeResource(context.getResources(), greenEyesLayers[counter], decodeOptions);
	        // The eye layers pass a null paint, so they keep their own colors over the tinted
	        // parts.
	        canvas.drawBitmap(layerBitmap, null, new Rect (-10, 73, -10 + layerBitmap.getWidth(), 73 + layerBitmap.getHeight()), null);
	    }
        
	}
	
	/**
	 * Draws a robot at (10,73) tinted with palette 0 to 2. It then picks at random between the CM
	 * and RM robots, both tinted from palette 3 to 5, for the second figure.
	 */
	private void drawDuoRgLayers(Context context) {

        Integer[] duoRgLayers = 
        {
		R.raw.rf_duo_rg_c1_l1, R.raw.rf_duo_rg_c2_l2, R.raw.rf_duo_rg_c3_l3
        };

        Integer[] colorsToUse = {0, 1, 2};

        layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.rf_duo_rg_bg1, decodeOptions);
		canvas.drawBitmap(layerBitmap, null, new Rect (10, 73, 10 + layerBitmap.getWidth(), 73 + layerBitmap.getHeight()), null);
		
        for (int counter=0; counter < duoRgLayers.length; counter++) {
        	layerBitmap = BitmapFactory.decodeResource(context.getResources(), duoRgLayers[counter], decodeOptions);
			colorFilter = new PorterDuffColorFilter(palette[colorsToUse[counter]], PorterDuff.Mode.MULTIPLY);
			paint.setColorFilter(colorFilter);
	        canvas.drawBitmap(layerBitmap, null, new Rect (10, 73, 10 + layerBitmap.getWidth(), 73 + layerBitmap.getHeight()), paint);
        }
        
        Integer[] redEyesLayers = 
    	{
    	R.raw.rf_duo_rg_fg1, R.raw.rf_duo_rg_fg2	
    	};

	    for (int counter=0; counter < redEyesLayers.length; counter++) {
	    	layerBitmap = BitmapFactory.decodeResource(context.getResources(), redEyesLayers[counter], decodeOptions);
	        canvas.drawBitmap(layerBitmap, null, new Rect (10, 73, 10 + layerBitmap.getWidth(), 73 + layerBitmap.getHeight()), null);
		    
	    }

	    // Add a second robot, picked at random
	    int layoutSelector = random.nextInt(2);
	    
		if (layoutSelector == 0) {
		    drawDuoCmLayers (context);
		}
		
	    if (layoutSelector == 1) {
		    drawDuoRmLayers(context);
		}
		
	}
	
	/**
	 * Draws a robot at (15,63) tinted with palette 4, 5 and 5. It is reached only as the last step
	 * of the trio chain.
	 */
	private void drawDuoFlLayers(Context context) {
		// Pick & render the robot
        Integer[] duoFlLayers = 
    	{
    	R.raw.rf_duo_fl_c1_l1, R.raw.rf_duo_fl_c2_l2, R.raw.rf_duo_fl_c3_l3	
    	};

		// The second and third layers share palette[5].
		Integer[] colorsToUse = {4, 5, 5};

		layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.rf_duo_fl_bg1, decodeOptions);
		canvas.drawBitmap(layerBitmap, null, new Rect (15, 63, 15 + layerBitmap.getWidth(), 63 + layerBitmap.getHeight()), null);
		
        for (int counter=0; counter < duoFlLayers.length; counter++) {
        	layerBitmap = BitmapFactory.decodeResource(context.getResources(), duoFlLayers[counter], decodeOptions);
			colorFilter = new PorterDuffColorFilter(palette[colorsToUse[counter]], PorterDuff.Mode.MULTIPLY);
			paint.setColorFilter(colorFilter);
	        canvas.drawBitmap(layerBitmap, null, new Rect (15, 63, 15 + layerBitmap.getWidth(), 63 + layerBitmap.getHeight()), paint);
        }
		
        Integer[] greenEyesLayers = 
    	{
    	R.raw.rf_duo_fl_fg1, R.raw.rf_duo_fl_fg2	
    	};

	    for (int counter=0; counter < greenEyesLayers.length; counter++) {
	    	layerBitmap = BitmapFactory.decodeResource(context.getResources(), greenEyesLayers[counter], decodeOptions);
	        canvas.drawBitmap(layerBitmap, null, new Rect (15, 63, 15 + layerBitmap.getWidth(), 63 + layerBitmap.getHeight()), null);
	    }

	}
	
	/**
	 * Draws a robot at (-20,73) with its three layers tinted from palette 3, 5 and 4, then its
	 * untinted eye layers.
	 */
	private void drawDuoCmLayers (Context context) {
		// Pick & render the robot
        Integer[] duoCmLayers = 
    	{
    	R.raw.rf_duo_cm_c3_l1, R.raw.rf_duo_cm_c1_l2, R.raw.rf_duo_cm_c2_l3	
    	};

		Integer[] colorsToUse = {3, 5, 4};

		layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.rf_duo_cm_bg1, decodeOptions);
		canvas.drawBitmap(layerBitmap, null, new Rect (-20, 73, -20 + layerBitmap.getWidth(), 73 + layerBitmap.getHeight()), null);
		
		
        for (int counter=0; counter < duoCmLayers.length; counter++) {
        	layerBitmap = BitmapFactory.decodeResource(context.getResources(), duoCmLayers[counter], decodeOptions);
			colorFilter = new PorterDuffColorFilter(palette[colorsToUse[counter]], PorterDuff.Mode.MULTIPLY);
			paint.setColorFilter(colorFilter);
	        canvas.drawBitmap(layerBitmap, null, new Rect (-20, 73, -20 + layerBitmap.getWidth(), 73 + layerBitmap.getHeight()), paint);
        }
		
        Integer[] greenEyesLayers = 
    	{
    	R.raw.rf_duo_cm_fg1, R.raw.rf_duo_cm_fg2	
    	};

	    for (int counter=0; counter < greenEyesLayers.length; counter++) {
	    	layerBitmap = BitmapFactory.decodeResource(context.getResources(), greenEyesLayers[counter], decodeOptions);
	        canvas.drawBitmap(layerBitmap, null, new Rect (-20, 73, -20 + layerBitmap.getWidth(), 73 + layerBitmap.getHeight()), null);
	    }

	}
	
	/**
	 * Draws a robot at (10,83) tinted with palette 1, 1 and 0, then continues with the FL robot.
	 * Each later robot is drawn over the earlier ones.
	 */
	private void drawTrioCmLayers (Context context) {
		// Pick & render the robot
        Integer[] trioCmLayers = 
    	{
    	R.raw.rf_trio_cm_c3_l1, R.raw.rf_trio_cm_c1_l2, R.raw.rf_trio_cm_c2_l3	
    	};

		// The first two layers both take palette[1].
		Integer[] colorsToUse = {1, 1, 0};

		layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.rf_trio_cm_bg1, decodeOptions);
		canvas.drawBitmap(layerBitmap, null, new Rect (10, 83, 10 + layerBitmap.getWidth(), 83 + layerBitmap.getHeight()), null);
		
        for (int counter=0; counter < trioCmLayers.length; counter++) {
        	layerBitmap = BitmapFactory.decodeResource(context.getResources(), trioCmLayers[counter], decodeOptions);
			colorFilter = new PorterDuffColorFilter(palette[colorsToUse[counter]], PorterDuff.Mode.MULTIPLY);
			paint.setColorFilter(colorFilter);
	        canvas.drawBitmap(layerBitmap, null, new Rect (10, 83, 10 + layerBitmap.getWidth(), 83 + layerBitmap.getHeight()), paint);
        }
		
        Integer[] redEyesLayers = 
    	{
    	R.raw.rf_trio_cm_fg1, R.raw.rf_trio_cm_fg2	
    	};

	    for (int counter=0; counter < redEyesLayers.length; counter++) {
	    	layerBitmap = BitmapFactory.decodeResource(context.getResources(), redEyesLayers[counter], decodeOptions);
	        canvas.drawBitmap(layerBitmap, null, new Rect (10, 83, 10 + layerBitmap.getWidth(), 83 + layerBitmap.getHeight()), null);
	    }

	    // Trio layout continues with the FL robot
	    drawDuoFlLayers(context);

	}
	
	/**
	 * Draws a robot at (-15,73) with its three layers tinted from palette 4, 5 and 3, then its
	 * untinted eye layers.
	 */
	private void drawDuoRmLayers (Context context) {
		// Pick & render the robot
        Integer[] duoRmLayers = 
    	{
    	R.raw.rf_duo_rm_c2_l1, R.raw.rf_duo_rm_c1_l2, R.raw.rf_duo_rm_c3_l3	
    	};

		Integer[] colorsToUse = {4, 5, 3};

		layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.rf_duo_rm_bg1, decodeOptions);
		canvas.drawBitmap(layerBitmap, null, new Rect (-15, 73, -15 + layerBitmap.getWidth(), 73 + layerBitmap.getHeight()), null);
		
		
        for (int counter=0; counter < duoRmLayers.length; counter++) {
        	layerBitmap = BitmapFactory.decodeResource(context.getResources(), duoRmLayers[counter], decodeOptions);
			colorFilter = new PorterDuffColorFilter(palette[colorsToUse[counter]], PorterDuff.Mode.MULTIPLY);
			paint.setColorFilter(colorFilter);
	        canvas.drawBitmap(layerBitmap, null, new Rect (-15, 73, -15 + layerBitmap.getWidth(), 73 + layerBitmap.getHeight()), paint);
        }
		
        Integer[] greenEyesLayers = 
    	{
    	R.raw.rf_duo_rm_fg1, R.raw.rf_duo_rm_fg2	
    	};

	    for (int counter=0; counter < greenEyesLayers.length; counter++) {
	    	layerBitmap = BitmapFactory.decodeResource(context.getResources(), greenEyesLayers[counter], decodeOptions);
	        canvas.drawBitmap(layerBitmap, null, new Rect (-15, 73, -15 + layerBitmap.getWidth(), 73 + layerBitmap.getHeight()), null);
	    }

	}
	
	/**
	 * First robot of the trio chain, at (-15,53) with palette 3, 2 and 2. The chain then runs CM
	 * with 1, 1 and 0, and FL with 4, 5 and 5, so all six palette indices appear on the card.
	 */
	private void drawTrioRmLayers (Context context) {
		// Pick & render the robot
        Integer[] trioRmLayers = 
    	{
    	R.raw.rf_trio_rm_c2_l1, R.raw.rf_trio_rm_c1_l2, R.raw.rf_trio_rm_c3_l3	
    	};

		// The second and third layers share palette[2].
		Integer[] colorsToUse = {3, 2, 2};

		layerBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.rf_trio_rm_bg1, decodeOptions);
		canvas.drawBitmap(layerBitmap, null, new Rect (-15, 53, -15 + layerBitmap.getWidth(), 53 + layerBitmap.getHeight()), null);
		
		
        for (int counter=0; counter < trioRmLayers.length; counter++) {
        	layerBitmap = BitmapFactory.decodeResource(context.getResources(), trioRmLayers[counter], decodeOptions);
			colorFilter = new PorterDuffColorFilter(palette[colorsToUse[counter]], PorterDuff.Mode.MULTIPLY);
			paint.setColorFilter(colorFilter);
	        canvas.drawBitmap(layerBitmap, null, new Rect (-15, 53, -15 + layerBitmap.getWidth(), 53 + layerBitmap.getHeight()), paint);
        }
		
        Integer[] redEyesLayers = 
    	{
    	R.raw.rf_trio_rm_fg1, R.raw.rf_trio_rm_fg2	
    	};

	    for (int counter=0; counter < redEyesLayers.length; counter++) {
	    	layerBitmap = BitmapFactory.decodeResource(context.getResources(), redEyesLayers[counter], decodeOptions);
	        canvas.drawBitmap(layerBitmap, null, new Rect (-15, 53, -15 + layerBitmap.getWidth(), 53 + layerBitmap.getHeight()), null);
	    }
	    
	    // Trio layout continues with the trio CM robot
	    drawTrioCmLayers(context);
	}
}
