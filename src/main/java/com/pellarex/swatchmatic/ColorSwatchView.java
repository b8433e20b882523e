/*
 * Converts a YUV camera frame, stored as a full luma plane followed by interleaved V/U pairs, into
 * ARGB pixels. It averages the 3x3 block at the frame centre into one HSV colour and draws a ring
 * of named colour tiles around the view. On each draw, yuvToArgb fills the shared
 * SampleColor.sampleColors buffer, and the mode flags in SampleColor then decide six HSV triples.
 * Each triple is stored both in the named hue/saturation/value fields and in the flat sampleValues
 * array. Tiles are coloured from sampleValues by triple index, not from the named fields, so the
 * two copies must stay in step. When sampleMode is 3, the triples come from sampleValues and bots,
 * which are set outside this view, instead of from the frame.
 */
package com.pellarex.swatchmatic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

class ColorSwatchView extends View {
	/**
	 * bitmap is only tested for null here; the pixels actually converted are yuvData, which is
	 * frameWidth by frameHeight.
	 */
	Bitmap bitmap = null;
	byte[] yuvData = null;
	/**
	 * These describe yuvData, not the canvas. The centre sample and the conversion use them, while
	 * the ring is laid out from the canvas size and SampleColor.parentHeight.
	 */
	int frameWidth;
	int frameHeight;

	public ColorSwatchView(Context context) {
		super(context);
		// Clears the shared pixel buffer. SampleColor.sampleColors must therefore hold at least
		// frameWidth*frameHeight ints before the first draw with a bitmap, since yuvToArgb writes
		// into it.
		SampleColor.sampleColors = null;
	}
	
	/**
	 * Shared scratch triple for colour conversions. onDraw allocates it only on the frame-sampling
	 * path (sampleMode other than 3) and then reuses it for every tile colour, so its contents
	 * change throughout a draw.
	 */
	public static float[] hsv;

	/**
	 * Fixed-point YUV to ARGB conversion for one frame. input must hold width*height luma bytes
	 * followed by width*height/2 chroma bytes, and output needs at least width*height ints; each
	 * output index equals the luma index yp.
	 */
	public static void yuvToArgb(int[] output, byte[] input, int width,
			int height) {
		final int frameSize = width * height;
		int yp = 0;
		for (int j = 0; j < height; j++) {
			// Each chroma row serves two luma rows. Rows 0 and 1 both start at frameSize, rows 2
			// and 3 at frameSize+width, and so on.
			int uvp = frameSize + (j >> 1) * width;
			int u = 0;
			int v = 0;

			for (int i = 0; i < width; i++, yp++) {
				// Luma is offset by 16 and clamped at 0, so bytes 0 to 16 all give black.
				int y = (0xff & input[yp]) - 16;
				if (y < 0)
					y = 0;
				// A chroma pair is read only on even columns and kept for the odd column after it,
				// so one pair covers two horizontal pixels; V comes before U in the pair.
				if ((i & 1) == 0) {
					v = (0xff & input[uvp++]) - 128;
					u = (0xff & input[uvp++]) - 128;
				}

				// The factors are the YUV to RGB coefficients times 1024 (1192/1024 is about
				// 1.164, 1634/1024 about 1.596, 2066/1024 about 2.018), keeping the arithmetic in
				// ints.
				int y1192 = 1192 * y;
				int r = (y1192 + 1634 * v);
				int g = (y1192 - 833 * v - 400 * u);
				int b = (y1192 + 2066 * u);

				// The clamp range 0..262143 is 2^18-1, so each channel still fits in 8 bits after
				// dropping the 10 fraction bits: 262143>>10 is 255.
				if (r < 0)
					r = 0;
				else if (r > 262143)
					r = 262143;
				if (g < 0)
					g = 0;
				else if (g > 262143)
					g = 262143;
				if (b < 0)
					b = 0;
				else if (b > 262143)
					b = 262143;

				// r<<6 moves bits 10 to 17 to bits 16 to 23, g>>2 moves them to bits 8 to 15, and
				// b>>10 to bits 0 to 7. Example: luma byte 235 with neutral chroma gives 1192*219
				// = 261048, and 261048>>10 = 254, so the pixel is 0xFFFEFEFE.
				output[yp] = 0xff000000 | ((r << 6) & 0xff0000)
						| ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// While bitmap is null, the conversion and all drawing are skipped and only super.onDraw
		// runs.
		if (bitmap != null) {
			int width = canvas.getWidth();
			int height = canvas.getHeight();

			// Refreshes the shared pixel buffer from yuvData on every draw, before any sampling
			// reads it.
			yuvToArgb(SampleColor.sampleColors, yuvData, frameWidth, frameHeight);

			// The three saturation blocks rewrite only the saturation slots of sampleValues
			// (indexes 1, 4, 7, ...), one triple per bot. sampleValues therefore needs
			// 3*bots.length entries, and 18 fits six bots. Here each saturation moves a third of
			// the way to 1: 0.4 becomes 0.4 + 0.6/3 = 0.6.
			if (SampleColor.sampleMode == 3
					&& SampleColor.saturateMode == 1
					&& SampleColor.singleSample) {
				int l = 1;
				for (int i = 0; i < SampleColor.bots.length; i++) {
					SampleColor.sampleValues[l] = SampleColor.bots[i].saturation
							+ (1 - SampleColor.bots[i].saturation)
							/ 3;
					l += 3;
				}
				// The named fields are reloaded from sampleValues so both copies agree; the same
				// reload follows each block below.
				SampleColor.hue1 = SampleColor.sampleValues[0];
				SampleColor.saturation1 = SampleColor.sampleValues[1];
				SampleColor.value1 = SampleColor.sampleValues[2];
				SampleColor.hue2 = SampleColor.sampleValues[3];
				SampleColor.saturation2 = SampleColor.sampleValues[4];
				SampleColor.value2 = SampleColor.sampleValues[5];
				SampleColor.hue3 = SampleColor.sampleValues[6];
				SampleColor.saturation3 = SampleColor.sampleValues[7];
				SampleColor.value3 = SampleColor.sampleValues[8];
				SampleColor.hue4 = SampleColor.sampleValues[9];
				SampleColor.saturation4 = SampleColor.sampleValues[10];
				SampleColor.value4 = SampleColor.sampleValues[11];
				SampleColor.hue5 = SampleColor.sampleValues[12];
				SampleColor.saturation5 = SampleColor.sampleValues[13];
				SampleColor.value5 = SampleColor.sampleValues[14];
				SampleColor.hue6 = SampleColor.sampleValues[15];
				SampleColor.saturation6 = SampleColor.sampleValues[16];
				SampleColor.value6 = SampleColor.sampleValues[17];
			}
			
			// This block runs after the saturate block and also reads the bot saturations, so when
			// both flags are 1 this result is the one kept. Each saturation loses a third: 0.6
			// becomes 0.4.
			if (SampleColor.sampleMode == 3
					&& SampleColor.desaturateMode == 1
					&& SampleColor.singleSample) {
				int l = 1;
				for (int i = 0; i < SampleColor.bots.length; i++) {
					SampleColor.sampleValues[l] = SampleColor.bots[i].saturation
							- (SampleColor.bots[i].saturation) / 3;
					l += 3;
				}
				SampleColor.hue1 = SampleColor.sampleValues[0];
				SampleColor.saturation1 = SampleColor.sampleValues[1];
				SampleColor.value1 = SampleColor.sampleValues[2];
				SampleColor.hue2 = SampleColor.sampleValues[3];
				SampleColor.saturation2 = SampleColor.sampleValues[4];
				SampleColor.value2 = SampleColor.sampleValues[5];
				SampleColor.hue3 = SampleColor.sampleValues[6];
				SampleColor.saturation3 = SampleColor.sampleValues[7];
				SampleColor.value3 = SampleColor.sampleValues[8];
				SampleColor.hue4 = SampleColor.sampleValues[9];
				SampleColor.saturation4 = SampleColor.sampleValues[10];
				SampleColor.value4 = SampleColor.sampleValues[11];
				SampleColor.hue5 = SampleColor.sampleValues[12];
				SampleColor.saturation5 = SampleColor.sampleValues[13];
				SampleColor.value5 = SampleColor.sampleValues[14];
				SampleColor.hue6 = SampleColor.sampleValues[15];
				SampleColor.saturation6 = SampleColor.sampleValues[16];
				SampleColor.value6 = SampleColor.sampleValues[17];
			}
			
			// A plain copy, made only when both flags are 0. Any other pair of values, such as a
			// flag of 2, leaves the saturation slots as they were.
			if (SampleColor.sampleMode == 3
					&& SampleColor.saturateMode == 0
					&& SampleColor.desaturateMode == 0
					&& SampleColor.singleSample) {
				int l = 1;
				for (int i = 0; i < SampleColor.bots.length; i++) {
					SampleColor.sampleValues[l] = SampleColor.bots[i].saturation;
					l += 3;
				}
				SampleColor.hue1 = SampleColor.sampleValues[0];
				SampleColor.saturation1 = SampleColor.sampleValues[1];
				SampleColor.value1 = SampleColor.sampleValues[2];
				SampleColor.hue2 = SampleColor.sampleValues[3];
				SampleColor.saturation2 = SampleColor.sampleValues[4];
				SampleColor.value2 = SampleColor.sampleValues[5];
				SampleColor.hue3 = SampleColor.sampleValues[6];
				SampleColor.saturation3 = SampleColor.sampleValues[7];
				SampleColor.value3 = SampleColor.sampleValues[8];
				SampleColor.hue4 = SampleColor.sampleValues[9];
				SampleColor.saturation4 = SampleColor.sampleValues[10];
				SampleColor.value4 = SampleColor.sampleValues[11];
				SampleColor.hue5 = SampleColor.sampleValues[12];
				SampleColor.saturation5 = SampleColor.sampleValues[13];
				SampleColor.value5 = SampleColor.sampleValues[14];
				SampleColor.hue6 = SampleColor.sampleValues[15];
				SampleColor.saturation6 = SampleColor.sampleValues[16];
				SampleColor.value6 = SampleColor.sampleValues[17];
			}

			// The brightness blocks do not check sampleMode. In any mode but 3, the sampling code
			// below reassigns every named field and replaces sampleValues, so these writes only
			// last in mode 3. Value slots are 2, 5, 8, and so on.
			if (SampleColor.brightnessMode == 1 && SampleColor.singleSample) {
				int l = 2;
				for (int i = 0; i < SampleColor.bots.length / 2; i++) {
					// The first half moves values toward 1 with a shrinking divisor. With six bots
					// the divisors are 3, 2 and 1, so the third triple's value becomes exactly 1
					// (v + (1-v)/1).
					SampleColor.sampleValues[l] = SampleColor.bots[i].value
							+ (1 - SampleColor.bots[i].value)
							/ (SampleColor.bots.length / 2 - i);
					l += 3;
				}
				// Slot 11 is the value of triple 3, and bots are read from index length/2. With
				// six bots the divisors are 3, 4 and 5.
				l = 11;
				for (int i = SampleColor.bots.length / 2; i < SampleColor.bots.length; i++) {
					SampleColor.sampleValues[l] = SampleColor.bots[i].value
							- (SampleColor.bots[i].value) / i;
					l += 3;
				}
				SampleColor.hue1 = SampleColor.sampleValues[0];
				SampleColor.saturation1 = SampleColor.sampleValues[1];
				SampleColor.value1 = SampleColor.sampleValues[2];
				SampleColor.hue2 = SampleColor.sampleValues[3];
				SampleColor.saturation2 = SampleColor.sampleValues[4];
				SampleColor.value2 = SampleColor.sampleValues[5];
				SampleColor.hue3 = SampleColor.sampleValues[6];
				SampleColor.saturation3 = SampleColor.sampleValues[7];
				SampleColor.value3 = SampleColor.sampleValues[8];
				SampleColor.hue4 = SampleColor.sampleValues[9];
				SampleColor.saturation4 = SampleColor.sampleValues[10];
				SampleColor.value4 = SampleColor.sampleValues[11];
				SampleColor.hue5 = SampleColor.sampleValues[12];
				SampleColor.saturation5 = SampleColor.sampleValues[13];
				SampleColor.value5 = SampleColor.sampleValues[14];
				SampleColor.hue6 = SampleColor.sampleValues[15];
				SampleColor.saturation6 = SampleColor.sampleValues[16];
				SampleColor.value6 = SampleColor.sampleValues[17];
			}
			
			// With brightness off, each bot's value is copied straight into its value slot.
			if (SampleColor.brightnessMode == 0 && SampleColor.singleSample) {
				int l = 2;
				for (int i = 0; i < SampleColor.bots.length; i++) {
					SampleColor.sampleValues[l] = SampleColor.bots[i].value;
					l += 3;
				}
				SampleColor.hue1 = SampleColor.sampleValues[0];
				SampleColor.saturation1 = SampleColor.sampleValues[1];
				SampleColor.value1 = SampleColor.sampleValues[2];
				SampleColor.hue2 = SampleColor.sampleValues[3];
				SampleColor.saturation2 = SampleColor.sampleValues[4];
				SampleColor.value2 = SampleColor.sampleValues[5];
				SampleColor.hue3 = SampleColor.sampleValues[6];
				SampleColor.saturation3 = SampleColor.sampleValues[7];
				SampleColor.value3 = SampleColor.sampleValues[8];
				SampleColor.hue4 = SampleColor.sampleValues[9];
				SampleColor.saturation4 = SampleColor.sampleValues[10];
				SampleColor.value4 = SampleColor.sampleValues[11];
				SampleColor.hue5 = SampleColor.sampleValues[12];
				SampleColor.saturation5 = SampleColor.sampleValues[13];
				SampleColor.value5 = SampleColor.sampleValues[14];
				SampleColor.hue6 = SampleColor.sampleValues[15];
				SampleColor.saturation6 = SampleColor.sampleValues[16];
				SampleColor.value6 = SampleColor.sampleValues[17];
			}

			// Samples the frame centre and builds all six triples from it; mode 3 skips this and
			// keeps the triples set above.
			if (SampleColor.sampleMode != 3) {
				hsv = new float[3]; 
				
				// 3x3 block of pixels around the frame centre
				int[] sample = new int[9];
				
				// The index is row*frameWidth + column. For a 640x480 frame the middle pixel is
				// 640*240 + 320 = 153920, and its neighbours sit 1 and 640 entries away.
				sample[0] = SampleColor.sampleColors[frameWidth
						* (frameHeight / 2 - 1) + frameWidth / 2 - 1];
				sample[1] = SampleColor.sampleColors[frameWidth
						* (frameHeight / 2 - 1) + frameWidth / 2 + 0];
				sample[2] = SampleColor.sampleColors[frameWidth
						* (frameHeight / 2 - 1) + frameWidth / 2 + 1];
				sample[3] = SampleColor.sampleColors[frameWidth
						* (frameHeight / 2) + 0 + frameWidth / 2 - 1];
				sample[4] = SampleColor.sampleColors[frameWidth
						* (frameHeight / 2) + 0 + frameWidth / 2];
				sample[5] = SampleColor.sampleColors[frameWidth
						* (frameHeight / 2) + 0 + frameWidth / 2 + 1];
				sample[6] = SampleColor.sampleColors[frameWidth
						* (frameHeight / 2 + 1) + frameWidth / 2 - 1];
				sample[7] = SampleColor.sampleColors[frameWidth
						* (frameHeight / 2 + 1) + frameWidth / 2 + 0];
				sample[8] = SampleColor.sampleColors[frameWidth
						* (frameHeight / 2 + 1) + frameWidth / 2 + 1];

				int pixel;
				int red = 0;
				int green = 0;
				int blue = 0;
				
				for (int i = 0; i < sample.length; i++) {
					pixel = sample[i];
					// The unsigned shift and mask extract one 8-bit channel, so the alpha byte
					// never enters the sums.
					red += (pixel >>> 16) & 0xff;
					green += (pixel >>> 8) & 0xff;
					blue += pixel & 0xff;
				}
				// Truncating integer averages: channel sums of 0 to 2295 become 0 to 255.
				red /= sample.length;
				green /= sample.length;
				blue /= sample.length;
				// Fills hsv with hue in degrees (0 to 360) and saturation and value in 0 to 1; the
				// code calls the value lightness.
				Color.RGBToHSV(red, green, blue, hsv);

				float hue = hsv[0];
				float saturation = hsv[1];
				float lightness = hsv[2];

				// Every triple starts as the sampled colour; the mode blocks below overwrite only
				// the fields they change.
				SampleColor.hue1 = hue;
				SampleColor.hue2 = hue;
				SampleColor.hue3 = hue;
				SampleColor.hue4 = hue;
				SampleColor.hue5 = hue;
				SampleColor.hue6 = hue;
				SampleColor.value1 = lightness;
				SampleColor.value2 = lightness;
				SampleColor.value3 = lightness;
				SampleColor.value4 = lightness;
				SampleColor.value5 = lightness;
				SampleColor.value6 = lightness;
				SampleColor.saturation1 = saturation;
				SampleColor.saturation2 = saturation;
				SampleColor.saturation3 = saturation;
				SampleColor.saturation4 = saturation;
				SampleColor.saturation5 = saturation;
				SampleColor.saturation6 = saturation;

				float[] hueArray = new float[24];
				float[] saturationArray = new float[5];
				float[] desaturationArray = new float[5];
				float[] lightnessArray = new float[5];

				// hueArray[i] is the hue turned back by 15*i degrees, with 360 added once it drops
				// to 0 or below. With hue 30: index 1 is 15, index 2 is 0 and becomes 360, index 3
				// is 345, and index 23 is 30-345+360 = 45, which is hue+15. So index 22 is hue+30,
				// index 12 is the complement, and indexes 8 and 16 are 120 degrees away either
				// way.
				for (int i = 0; i < 24; i++) {
					hueArray[i] = hue - i * 15;
					if (hueArray[i] <= 0) {
						hueArray[i] = 360 - i * 15 + hue;
					}
				}
				
				// Steps from the saturation toward 1 in fifths of the gap: s = 0.5 gives 0.5, 0.6,
				// 0.7, 0.8, 0.9. Index 0 is the sampled saturation itself.
				for (int i = 0; i < 5; i++) {
					saturationArray[i] = (1f - saturation) / 5f * i + saturation;
				}
				
				for (int i = 0; i < 5; i++) {
					// Same steps toward 0: s = 0.5 gives 0.5, 0.4, 0.3, 0.2, 0.1.
					desaturationArray[i] = saturation - (0f + saturation) / 5f * i;
				}
				
				// Lightness steps toward whichever end is farther. 0.3 rises toward 1 (0.3, 0.44,
				// 0.58, ...), while 0.5 or more falls toward 0 (0.8 gives 0.8, 0.64, 0.48, ...).
				for (int i = 0; i < 5; i++) {
					if (lightness < 0.5f) {
						lightnessArray[i] = (1f - lightness) / 5f * i + lightness;
					} else {
						lightnessArray[i] = lightness - (0f + lightness) / 5f * i;
					}					
				}

				// Mode 0 spreads hues 15 degrees apart: triples 0 to 5 get hue+15, hue+30, hue,
				// hue-15, hue-30 and hue-45. Triple 2 goes in the top tile.
				if (SampleColor.sampleMode == 0) {
					
					SampleColor.hue1 = hueArray[23];
					SampleColor.hue2 = hueArray[22];
					SampleColor.hue3 = hue;
					
					SampleColor.hue4 = hueArray[1];
					SampleColor.hue5 = hueArray[2];
					SampleColor.hue6 = hueArray[3];
					
					// Offsets grow with distance from triple 2. The desaturate block below runs
					// later and wins if both flags are 1; brightness is set separately.
					if (SampleColor.saturateMode == 1) {
						
						SampleColor.saturation1 = saturationArray[2];
						SampleColor.saturation2 = saturationArray[1];
						SampleColor.saturation3 = saturation;
						SampleColor.saturation4 = saturationArray[1];
						SampleColor.saturation5 = saturationArray[2];
						SampleColor.saturation6 = saturationArray[3];
					
					}
					
					if (SampleColor.desaturateMode == 1) {
						
						SampleColor.saturation1 = desaturationArray[2];
						SampleColor.saturation2 = desaturationArray[1];
						SampleColor.saturation3 = saturation;
						SampleColor.saturation4 = desaturationArray[1];
						SampleColor.saturation5 = desaturationArray[2];
						SampleColor.saturation6 = desaturationArray[3];
					
					}
					
					if (SampleColor.brightnessMode == 1) {
						
						SampleColor.value1 = lightnessArray[2];
						SampleColor.value2 = lightnessArray[1];
						SampleColor.value3 = lightness;
						SampleColor.value4 = lightnessArray[1];
						SampleColor.value5 = lightnessArray[2];
						SampleColor.value6 = lightnessArray[3];
					
					}
					
				}				

				// In mode 1, triple 1 keeps the hue and triples 0 and 2 sit 30 degrees either
				// side. Triples 3, 4 and 5 are hue-150, the complement (hue-180) and hue-210.
				if (SampleColor.sampleMode == 1) {

					SampleColor.hue1 = hueArray[22];
					SampleColor.hue2 = hue;
					SampleColor.hue3 = hueArray[2];
					
					SampleColor.hue4 = hueArray[10];
					SampleColor.hue5 = hueArray[12];
					SampleColor.hue6 = hueArray[14];

					// Only triples other than 1 and 4, the base and its complement, are shifted.
					if (SampleColor.saturateMode == 1) {
						
						SampleColor.saturation1 = saturationArray[3];
						SampleColor.saturation2 = saturation;
						SampleColor.saturation3 = saturationArray[3];
						SampleColor.saturation4 = saturationArray[3];
						SampleColor.saturation5 = saturation;
						SampleColor.saturation6 = saturationArray[3];
					
					}
					
					if (SampleColor.desaturateMode == 1) {
						
						SampleColor.saturation1 = desaturationArray[3];
						SampleColor.saturation2 = saturation;
						SampleColor.saturation3 = desaturationArray[3];
						SampleColor.saturation4 = desaturationArray[3];
						SampleColor.saturation5 = saturation;
						SampleColor.saturation6 = desaturationArray[3];
					
					}
					
					if (SampleColor.brightnessMode == 1) {
						
						SampleColor.value1 = lightnessArray[2];
						SampleColor.value2 = lightness;
						SampleColor.value3 = lightnessArray[2];
						SampleColor.value4 = lightnessArray[2];
						SampleColor.value5 = lightness;
						SampleColor.value6 = lightnessArray[2];
					
					}

				}

				// In mode 2, triples 0, 2 and 4 are the base and the two hues 120 degrees away.
				// Each is followed by a partner 30 degrees further back (hueArray indexes 2, 10
				// and 18).
				if (SampleColor.sampleMode == 2) {
					
					SampleColor.hue1 = hue;
					SampleColor.hue2 = hueArray[2];
					SampleColor.hue3 = hueArray[8];
					
					SampleColor.hue4 = hueArray[10];
					SampleColor.hue5 = hueArray[16];
					SampleColor.hue6 = hueArray[18];

					// In this mode only the partner triples 1, 3 and 5 change saturation or value.
					if (SampleColor.saturateMode == 1) {
						
						SampleColor.saturation1 = saturation;
						SampleColor.saturation2 = saturationArray[3];
						SampleColor.saturation3 = saturation;
						SampleColor.saturation4 = saturationArray[3];
						SampleColor.saturation5 = saturation;
						SampleColor.saturation6 = saturationArray[3];
					
					}
					
					if (SampleColor.desaturateMode == 1) {
						
						SampleColor.saturation1 = saturation;
						SampleColor.saturation2 = desaturationArray[3];
						SampleColor.saturation3 = saturation;
						SampleColor.saturation4 = desaturationArray[3];
						SampleColor.saturation5 = saturation;
						SampleColor.saturation6 = desaturationArray[3];
					
					}
					
					if (SampleColor.brightnessMode == 1) {
						
						SampleColor.value1 = lightness;
						SampleColor.value2 = lightnessArray[2];
						SampleColor.value3 = lightness;
						SampleColor.value4 = lightnessArray[2];
						SampleColor.value5 = lightness;
						SampleColor.value6 = lightnessArray[2];
					
					}					
				
				}
				
				// The element order must match the triple layout read by the drawing code:
				// hue1, saturation1 and value1 form triple 0, and so on.
				SampleColor.sampleValues = new float[] { SampleColor.hue1,
						SampleColor.saturation1, SampleColor.value1,
						SampleColor.hue2, SampleColor.saturation2,
						SampleColor.value2, SampleColor.hue3,
						SampleColor.saturation3, SampleColor.value3,
						SampleColor.hue4, SampleColor.saturation4,
						SampleColor.value4, SampleColor.hue5,
						SampleColor.saturation5, SampleColor.value5,
						SampleColor.hue6, SampleColor.saturation6,
						SampleColor.value6, };

				// With sampleCount 1, offsetX, offsetY and sampleScale are reset to 0 on the first
				// pass, before offsetX is added to each hue slot (0, 3, ..., 15). On this path the
				// hues therefore come out unchanged.
				if (SampleColor.sampleCount == 1) {
					for (int i = 0; i < 6; i++) {
						int l = i * 3;
						if (i == 0) {
							SampleColor.offsetX = 0;
							SampleColor.offsetY = 0;
							SampleColor.sampleScale = 0;
						}
						SampleColor.sampleValues[l] += SampleColor.offsetX;
					}
				}

			}

			// One Paint serves every stroke and label below. Each step sets the style, colour,
			// alpha and shadow it relies on, so the order of these setter calls matters.
			Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG
					| Paint.FILTER_BITMAP_FLAG);
			// A zero font size in the shared settings is replaced by 16 and written back, so later
			// draws also see 16.
			if (SampleColor.sampleFontSize == 0) {
				SampleColor.sampleFontSize = 16;
			}
			textPaint.setTextSize(SampleColor.sampleFontSize);
			textPaint.setTextAlign(Paint.Align.CENTER);

			ColorNameMatcher colorNameMatcher = new ColorNameMatcher();

			textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);

			int cx = width / 2;
			// The ring is centred on half of SampleColor.parentHeight, not on the canvas height,
			// while the radius uses the canvas height. With height 800 the radius is 800/4+10 =
			// 210.
			int cy = SampleColor.parentHeight / 2;
			int radius = height / 4 + 10;

			textPaint.setColor(Color.WHITE);
			textPaint.setAlpha(255);
			
			// A crosshair at the ring centre, drawn at half alpha with 15-pixel arms each way; it
			// is hidden in mode 3.
			if (SampleColor.sampleMode != 3) {
				textPaint.setAlpha(128);
				canvas.drawLine(width / 2 - 15, SampleColor.parentHeight / 2,
						width / 2 + 15, SampleColor.parentHeight / 2, textPaint);
				canvas.drawLine(width / 2, SampleColor.parentHeight / 2 - 15,
						width / 2, SampleColor.parentHeight / 2 + 15, textPaint);
			}

			RectF oval = new RectF();
			Path backPath = new Path();
			oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
			// A 360-degree arc is a full circle. Its stroke width, height/4+20, equals twice the
			// separation below, so this translucent band exactly fills the space between the two
			// outline circles. With height 800 the band spans radius 100 to 320.
			backPath.addArc(oval, 185, 360);
			textPaint.setColor(Color.WHITE);
			textPaint.setAlpha(64);
			textPaint.setStyle(Paint.Style.STROKE);
			textPaint.setStrokeWidth(height / 4 + 20);
			canvas.drawPath(backPath, textPaint);

			Path outLine = new Path();
			// The outline circles sit at the radius plus and minus separation; their stroke width,
			// height/200, is 4 pixels at height 800.
			int separation = height / 8 + 10;
			oval.set(cx - radius - separation, cy - radius - separation, cx + radius
					+ separation, cy + radius + separation);
			outLine.addArc(oval, 185, 360);
			textPaint.setColor(Color.WHITE);
			textPaint.setAlpha(128);
			textPaint.setStrokeWidth(height / 200);
			canvas.drawPath(outLine, textPaint);
			oval.set(cx - radius + separation, cy - radius + separation, cx + radius
					- separation, cy + radius - separation);
			// outLine still holds the outer circle, so this draw strokes both circles.
			outLine.addArc(oval, 185, 360);
			textPaint.setColor(Color.WHITE);
			textPaint.setAlpha(128);
			textPaint.setStrokeWidth(height / 200);
			canvas.drawPath(outLine, textPaint);

			Path p1 = new Path();
			Path p2 = new Path();
			Path p3 = new Path();
			Path p4 = new Path();
			Path p5 = new Path();
			Path p6 = new Path();
			Path p7 = new Path();
			Path p8 = new Path();
			Path p9 = new Path();
			Path p10 = new Path();
			Path p11 = new Path();
			Path p12 = new Path();
			Path p13 = new Path();
			Path p14 = new Path();
			Path p15 = new Path();

			oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

			// Tile arcs sweep 58 degrees on 60-degree centres, leaving 2-degree gaps. Round caps
			// add half the stroke width at each end, which the halved sweep of 29 leaves room for.
			int anglePath = 58;

			if (SampleColor.roundedTiles) {
				textPaint.setStrokeCap(Paint.Cap.ROUND);
				anglePath = 29;
			}

			// Angles run clockwise from 3 o'clock and wrap past 360. The centres are p1 at 270
			// (top), p2 at 90 (bottom), p3 at 30 and p4 at 150, and p5 to p9 at 330, 30, 90, 150
			// and 210.
			p1.addArc(oval, 270 - anglePath / 2, anglePath);
			p2.addArc(oval, 450 - anglePath / 2, anglePath);
			p3.addArc(oval, 390 - anglePath / 2, anglePath);
			p4.addArc(oval, 510 - anglePath / 2, anglePath);
			p5.addArc(oval, 330 - anglePath / 2, anglePath);
			p6.addArc(oval, 390 - anglePath / 2, anglePath);
			p7.addArc(oval, 450 - anglePath / 2, anglePath);
			p8.addArc(oval, 510 - anglePath / 2, anglePath);
			p9.addArc(oval, 570 - anglePath / 2, anglePath);
			// Label arcs keep the fixed 58-degree sweep whatever the tile shape. p10 to p15 are
			// centred at 270, 330, 30, 90, 150 and 210, on the same radius as the tiles.
			p10.addArc(oval, 241, 58);
			p11.addArc(oval, 301, 58);
			p12.addArc(oval, 361, 58);
			p13.addArc(oval, 421, 58);
			p14.addArc(oval, 481, 58);
			p15.addArc(oval, 541, 58);

			String colorName = null;

			textPaint.setStyle(Paint.Style.STROKE);
			textPaint.setShadowLayer(2, 1f, 1f, Color.LTGRAY);

			// segmentPaths[k] and textPaths[k] share a centre angle, so each tile and its name
			// stay paired by index.
			Path[] segmentPaths = { p5, p6, p7, p8, p9 }; 
			Path[] textPaths = { p11, p12, p13, p14, p15 }; 
			
			// Side tiles use height/8 (100 at height 800); the top tile later uses height/4 and
			// the enlarged tiles use height/6+height/60.
			int paint1Width = height / 8;

			textPaint.setStrokeWidth(paint1Width);

			// In modes 0 and 3, triples 3, 4 and 5 fill slots 0 to 2 (330, 30 and 90 degrees), and
			// triples 0 and 1 fill slots 3 and 4 (150 and 210); triple 2 takes the top tile.
			for (int i = 3; i < 6; i++) {
				int m = i * 3;
				if (SampleColor.sampleMode == 0
						|| SampleColor.sampleMode == 3) {
					hsv[0] = SampleColor.sampleValues[m];
					hsv[1] = SampleColor.sampleValues[m + 1];
					hsv[2] = SampleColor.sampleValues[m + 2];
					textPaint.setColor(Color.HSVToColor(hsv));
					canvas.drawPath(segmentPaths[(i - 3)], textPaint);
					colorName = colorNameMatcher.nameFromHsv(hsv[0], hsv[1], hsv[2]);
					// The name is filled in white with a dark shadow on the matching arc.
					textPaint.setStyle(Paint.Style.FILL);
					textPaint.setColor(Color.WHITE);
					textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
					canvas.drawTextOnPath(colorName, textPaths[(i - 3)], 0f, 0f, textPaint);
					// Restoring STROKE here matters: with FILL still set, the next arc would be
					// filled rather than stroked as a band.
					textPaint.setStyle(Paint.Style.STROKE);
					textPaint.setShadowLayer(2, 1f, 1f, Color.LTGRAY);
					
				}
			}

			for (int i = 0; i < 2; i++) {
				int m = i * 3;
				if (SampleColor.sampleMode == 0
						|| SampleColor.sampleMode == 3) {
					hsv[0] = SampleColor.sampleValues[m];
					hsv[1] = SampleColor.sampleValues[m + 1];
					hsv[2] = SampleColor.sampleValues[m + 2];
					textPaint.setColor(Color.HSVToColor(hsv));
					canvas.drawPath(segmentPaths[(i + 3)], textPaint);
					colorName = colorNameMatcher.nameFromHsv(hsv[0], hsv[1], hsv[2]);
					textPaint.setStyle(Paint.Style.FILL);
					textPaint.setColor(Color.WHITE);
					textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
					canvas.drawTextOnPath(colorName, textPaths[(i + 3)], 0f, 0f, textPaint);
					textPaint.setStyle(Paint.Style.STROKE);
					textPaint.setShadowLayer(2, 1f, 1f, Color.LTGRAY);
					
				}
			}

			// Mode 1 puts triples 2 and 3 in slots 0 and 1 (330 and 30), triple 5 in slot 3 (150)
			// and triple 0 in slot 4 (210). The bottom slot is left for the larger complement tile
			// drawn later.
			for (int i = 2; i < 4; i++) {
				int m = i * 3;
				if (SampleColor.sampleMode == 1) {
					hsv[0] = SampleColor.sampleValues[m];
					hsv[1] = SampleColor.sampleValues[m + 1];
					hsv[2] = SampleColor.sampleValues[m + 2];
					textPaint.setColor(Color.HSVToColor(hsv));
					canvas.drawPath(segmentPaths[(i - 2)], textPaint);
					colorName = colorNameMatcher.nameFromHsv(hsv[0], hsv[1], hsv[2]);
					textPaint.setStyle(Paint.Style.FILL);
					textPaint.setColor(Color.WHITE);
					textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
					canvas.drawTextOnPath(colorName, textPaths[(i - 2)], 0f, 0f, textPaint);
					textPaint.setStyle(Paint.Style.STROKE);
					textPaint.setShadowLayer(2, 1f, 1f, Color.LTGRAY);
					
				}
			}

			for (int i = 5; i < 6; i++) {
				int m = i * 3;
				if (SampleColor.sampleMode == 1) {
					hsv[0] = SampleColor.sampleValues[m];
					hsv[1] = SampleColor.sampleValues[m + 1];
					hsv[2] = SampleColor.sampleValues[m + 2];
					textPaint.setColor(Color.HSVToColor(hsv));
					canvas.drawPath(segmentPaths[(i - 2)], textPaint);
					colorName = colorNameMatcher.nameFromHsv(hsv[0], hsv[1], hsv[2]);
					textPaint.setStyle(Paint.Style.FILL);
					textPaint.setColor(Color.WHITE);
					textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
					canvas.drawTextOnPath(colorName, textPaths[(i - 2)], 0f, 0f, textPaint);
					textPaint.setStyle(Paint.Style.STROKE);
					textPaint.setShadowLayer(2, 1f, 1f, Color.LTGRAY);
					
				}
			}
			
			for (int i = 0; i < 1; i++) {
				int m = i * 3;
				if (SampleColor.sampleMode == 1) {
					hsv[0] = SampleColor.sampleValues[m];
					hsv[1] = SampleColor.sampleValues[m + 1];
					hsv[2] = SampleColor.sampleValues[m + 2];
					textPaint.setColor(Color.HSVToColor(hsv));
					canvas.drawPath(segmentPaths[(i + 4)], textPaint);
					colorName = colorNameMatcher.nameFromHsv(hsv[0], hsv[1], hsv[2]);
					textPaint.setStyle(Paint.Style.FILL);
					textPaint.setColor(Color.WHITE);
					textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
					canvas.drawTextOnPath(colorName, textPaths[(i + 4)], 0f, 0f, textPaint);
					textPaint.setStyle(Paint.Style.STROKE);
					textPaint.setShadowLayer(2, 1f, 1f, Color.LTGRAY);
					
				}
			}

			// Mode 2 puts the partner triples 1, 3 and 5 in slots 0, 2 and 4 (330, 90 and 210);
			// the base triples take the top tile, p3 and p4.
			for (int i = 1; i < 6; i += 2) {
				int m = i * 3;
				if (SampleColor.sampleMode == 2) {
					hsv[0] = SampleColor.sampleValues[m];
					hsv[1] = SampleColor.sampleValues[m + 1];
					hsv[2] = SampleColor.sampleValues[m + 2];
					textPaint.setColor(Color.HSVToColor(hsv));
					canvas.drawPath(segmentPaths[(i - 1)], textPaint);
					colorName = colorNameMatcher.nameFromHsv(hsv[0], hsv[1], hsv[2]);
					textPaint.setStyle(Paint.Style.FILL);
					textPaint.setColor(Color.WHITE);
					textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
					canvas.drawTextOnPath(colorName, textPaths[(i - 1)], 0f, 0f, textPaint);
					textPaint.setStyle(Paint.Style.STROKE);
					textPaint.setShadowLayer(2, 1f, 1f, Color.LTGRAY);
					
				}
			}

			textPaint.setShadowLayer(5f, 5f, 5f, Color.DKGRAY);

			textPaint.setStrokeWidth(height / 4);
			
			// s picks the triple for the top tile: 2 in modes 0 and 3, 1 in mode 1, and 0 in mode
			// 2 or for any other mode value.
			int s = 0;

			if (SampleColor.sampleMode == 0
					|| SampleColor.sampleMode == 3) {
				s = 2;
			}
			
			if (SampleColor.sampleMode == 1) {
				s = 1;
			}
			
			if (SampleColor.sampleMode == 2) {
				s = 0;
			}
			
			hsv[0] = SampleColor.sampleValues[s * 3];
			hsv[1] = SampleColor.sampleValues[s * 3 + 1];
			hsv[2] = SampleColor.sampleValues[s * 3 + 2];

			textPaint.setColor(Color.HSVToColor(hsv));
			canvas.drawPath(p1, textPaint);
			colorName = colorNameMatcher.nameFromHsv(hsv[0], hsv[1], hsv[2]);
			textPaint.setStyle(Paint.Style.FILL);
			textPaint.setColor(Color.WHITE);
			textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
			canvas.drawTextOnPath(colorName, p10, 0f, 0f, textPaint);

			textPaint.setShadowLayer(3f, 3f, 3f, Color.DKGRAY);
			textPaint.setStyle(Paint.Style.STROKE);

			// Mode 1 draws the complement, triple 4 (slots 12 to 14), as a larger tile on the
			// bottom arc p2, labelled on p13.
			if (SampleColor.sampleMode == 1) {
				
				// At height 800 this is 133+13 = 146, between the side tiles and the top tile.
				textPaint.setStrokeWidth(height / 6 + height / 60);

				hsv[0] = SampleColor.sampleValues[12];
				hsv[1] = SampleColor.sampleValues[13];
				hsv[2] = SampleColor.sampleValues[14];

				textPaint.setColor(Color.HSVToColor(hsv));
				canvas.drawPath(p2, textPaint);

				colorName = colorNameMatcher.nameFromHsv(hsv[0], hsv[1], hsv[2]);
				textPaint.setStyle(Paint.Style.FILL);
				textPaint.setColor(Color.WHITE);
				textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
				canvas.drawTextOnPath(colorName, p13, 0f, 0f, textPaint);

			}

			textPaint.setShadowLayer(3f, 3f, 3f, Color.DKGRAY);
			textPaint.setStyle(Paint.Style.STROKE);

			// Mode 2 draws the other two base triples as larger tiles: triple 2 on p3 at 30
			// degrees and triple 4 on p4 at 150 degrees.
			if (SampleColor.sampleMode == 2) {
				
				textPaint.setStrokeWidth(height / 6 + height / 60);

				hsv[0] = SampleColor.sampleValues[6];
				hsv[1] = SampleColor.sampleValues[7];
				hsv[2] = SampleColor.sampleValues[8];

				textPaint.setColor(Color.HSVToColor(hsv));
				canvas.drawPath(p3, textPaint);

				colorName = colorNameMatcher.nameFromHsv(hsv[0], hsv[1], hsv[2]);
				textPaint.setStyle(Paint.Style.FILL);
				textPaint.setColor(Color.WHITE);
				textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
				canvas.drawTextOnPath(colorName, p12, 0f, 0f, textPaint);

				hsv[0] = SampleColor.sampleValues[12];
				hsv[1] = SampleColor.sampleValues[13];
				hsv[2] = SampleColor.sampleValues[14];

				textPaint.setColor(Color.HSVToColor(hsv));
				textPaint.setShadowLayer(5f, 5f, 5f, Color.DKGRAY);
				textPaint.setStyle(Paint.Style.STROKE);
				canvas.drawPath(p4, textPaint);

				colorName = colorNameMatcher.nameFromHsv(SampleColor.sampleValues[12],
						SampleColor.sampleValues[13], SampleColor.sampleValues[14]);
				textPaint.setStyle(Paint.Style.FILL);
				textPaint.setColor(Color.WHITE);
				textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
				canvas.drawTextOnPath(colorName, p14, 0f, 0f, textPaint);

			}
			
		}
		
		// This runs whether or not anything was drawn above.
		super.onDraw(canvas);
		
	}

}
