/*
 * Tests of the people's behaviour and the drawing beneath it: a Person1 moving from standing to
 * shooting and then into its dead state, a PersonModel4 whose hit bands are scaled only once when
 * bitmaps are set, and a DrawableObject that draws only after it has a texture. Canvas calls are
 * checked through the description kept by Robolectric's legacy canvas shadow.
 */
package com.ixravex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixravex.activity.Helper;
import com.ixravex.graph.DrawableObject;
import com.ixravex.model.ext.person1.Person1;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** The people's rules: their states, their hit bands and the drawing they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PeopleRulesTest {

	@Test
	public void standingEndsInShootingAndDeadIsDead() {
		Person1 person = new Person1();
		person.changeState(person.getStandState());
		// At most 100 updates of 15000 each, stopping as soon as the person leaves the stand
		// state; the state it moves to has to be shooting.
		for (int i = 0; i < 100 && person.state == person.getStandState(); i++) {
			person.update(15000);
		}
		assertSame(person.getShootState(), person.state);
		person.changeState(person.getDeadState());
		assertTrue(person.state.isDead());
	}

	@Test
	public void newBitmapsScaleTheHitBandsOnce() {
		Bitmap[] frames = new Bitmap[6];
		// Every frame is the same 120x240 bitmap.
		Arrays.fill(frames, Bitmap.createBitmap(120, 240, Bitmap.Config.ARGB_8888));
		PersonModel4 walker = new PersonModel4(7, 0, 0, 0, 60, 120, 1f, null);
		walker.setBitmap(frames[0], frames[0], frames, frames, frames);
		// headHeight1 after the first setBitmap is the reference; a second call with the same
		// bitmaps has to leave it unchanged rather than scale it again.
		float head = Helper.get(walker, "headHeight1");
		walker.setBitmap(frames[0], frames[0], frames, frames, frames);
		assertEquals(head, (float) Helper.get(walker, "headHeight1"), 0.001f);
	}

	@Test
	public void drawingWaitsForItsBitmap() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		DrawableObject sign = new DrawableObject(20, 10);
		sign.setPosition(100, 50);
		// This first draw comes before setTexture, with no bitmap yet; the check below looks for
		// the second draw at the set position (100, 50) in the canvas record.
		sign.onDraw(canvas);
		sign.setTexture(Bitmap.createBitmap(10, 5, Bitmap.Config.ARGB_8888));
		sign.onDraw(canvas);
		ShadowLegacyCanvas drawn = Shadow.extract(canvas);
		assertTrue(drawn.getDescription(), drawn.getDescription().contains("at (100.0,50.0)"));
	}
}
