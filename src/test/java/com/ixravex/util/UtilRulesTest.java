/*
 * Tests of the small helpers the boards rest on: SaveFileWriter and SaveFileReader round trips,
 * the one-shot and the repeating Timer, PositionModifier's arrival, repeat and revert, and the
 * RunnableStack task queue. Each test builds its objects fresh and drives them by hand through
 * update calls, with no game loop running.
 */
package com.ixravex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.PointF;

import com.ixravex.activity.RunnableStack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The small rules the boards rest on: save files, timers, moves and the task queue. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Test
	public void saveFileReadsBackWhatWasWritten() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		SaveFileWriter out = new SaveFileWriter(bytes);
		out.putInt(-5);
		// 0x80000001L << 8 is 0x8000000100, wider than 32 bits, so a long cut down to an int would
		// not read back equal.
		out.putLong(0x80000001L << 8);
		out.putFloat(1.5f);
		// 200 is above a signed byte's 127 yet reads back as 200, so getByte returns the unsigned
		// value.
		out.putByte(200);
		// true reads back below as the byte 1, and reading past the end of the data gives -1.
		out.putBoolean(true);
		out.close();
		SaveFileReader in = new SaveFileReader(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals(-5, in.getInt());
		assertEquals(0x80000001L << 8, in.getLong());
		assertEquals(1.5f, in.getFloat(), 0f);
		assertEquals(200, in.getByte());
		assertEquals(1, in.getByte());
		assertEquals(-1, in.getByte());
	}

	@Test
	public void timerFiresOnceOrOncePerPeriod() {
		int[] fired = new int[1];
		ITimerCallback count = t -> fired[0]++;
		Timer once = new Timer(100, count);
		// 60 of 100: not yet. The next 60 reach 120 and fire once; the 200 after that fire nothing
		// more until reset.
		once.update(60);
		assertEquals(0, fired[0]);
		once.update(60);
		once.update(200);
		assertEquals(1, fired[0]);
		// reset lets the one-shot timer fire again after a full 100.
		once.reset();
		once.update(100);
		assertEquals(2, fired[0]);

		fired[0] = 0;
		// A repeating timer fires once per whole period: 250 gives two fires and keeps the
		// remaining 50 as elapsed time.
		Timer repeating = new Timer(100, true, count);
		repeating.update(250);
		assertEquals(2, fired[0]);
		assertEquals(50, repeating.getElapsedTime());
	}

	@Test
	public void positionModifierArrivesPastTargetThenRepeatsOrReverts() {
		// Speed 1 along x towards 10: after 10 units the point sits on the target, which does not
		// yet count as arrival; one more step past it does.
		PositionModifier move = new PositionModifier(new Point(0, 0), new Point(10, 0), new PointF(1, 0));
		move.update(10);
		assertFalse("at the target is not past it", move.getIsArrival());
		move.update(1);
		assertTrue(move.getIsArrival());

		PositionModifier repeat = new PositionModifier(new Point(0, 0), new Point(10, 0), new PointF(1, 0));
		// With repeat set, passing the target puts the point back at the start, x 0.
		repeat.setRepeat(true);
		repeat.update(11);
		assertEquals(0, repeat.curPosition.x);

		PositionModifier revert = new PositionModifier(new Point(0, 0), new Point(10, 0), new PointF(1, 0));
		// With revert set, passing the target turns the move round, and another 11 brings it back
		// to 0.
		revert.setRevert(true);
		revert.update(11);
		assertEquals("the way back starts at the old target", 10, revert.curPosition.x);
		revert.update(11);
		assertEquals(0, revert.curPosition.x);

		PositionModifier slow = new PositionModifier(new Point(0, 0), new Point(10, 0), new PointF(0.7f, 0));
		// 20 steps of 0.7 come to 14, past the target at 10.
		for (int i = 0; i < 20; i++) {
			slow.update(1);
		}
		assertTrue("steps under one unit add up", slow.getIsArrival());
	}

	@Test
	public void runnableStackRunsEachTaskOnceInOrder() {
		List<String> ran = new ArrayList<String>();
		Runnable a = () -> ran.add("a");
		Runnable b = () -> ran.add("b");
		Runnable c = () -> ran.add("c");
		RunnableStack tasks = new RunnableStack();
		tasks.push(a);
		tasks.push(b);
		tasks.push(a);
		tasks.push(c);
		// Pushing a twice still runs it only once, and ignore(c) drops the queued c and returns
		// true; afterwards pop finds nothing and gives null.
		assertTrue(tasks.ignore(c));
		tasks.excuteAll();
		assertEquals(List.of("a", "b"), ran);
		assertEquals(null, tasks.pop());
	}
}
