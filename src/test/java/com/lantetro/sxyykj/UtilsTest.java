/*
 * Unit checks for the utility classes: date parsing and formatting, day-level date comparison,
 * price formatting, bitmap downscaling with JPEG save and reload, and log output gated by the
 * release flag.
 */
package com.lantetro.sxyykj;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.os.Environment;

import com.lantetro.sxyykj.utils.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

public class UtilsTest extends AppTestBase {

	@Test
	public void dateConversionsAndAfter() throws Exception {
		Date d = DateUtils.string2Date("2016-09-01 10:30:15", "yyyy-MM-dd HH:mm:ss");
		// Without a pattern the date formats as yyyy-MM-dd, and a null date formats as an empty
		// string.
		assertEquals("2016-09-01", DateUtils.date2String(d));
		assertEquals("10:30", DateUtils.date2String(d, "HH:mm"));
		assertEquals("", DateUtils.date2String(null, "HH:mm"));
		// longToDate with a date-only pattern drops the time, so it equals midnight of the same
		// day.
		assertEquals(DateUtils.string2Date("2016-09-01"), DateUtils.longToDate(d.getTime(), "yyyy-MM-dd"));
		assertEquals("2016/09/01", DateUtils.longToString(d.getTime(), "yyyy/MM/dd"));
		assertEquals(d.getTime(), DateUtils.string2Long("2016-09-01 10:30:15", "yyyy-MM-dd HH:mm:ss"));
		// Text that doesn't match the pattern gives 0 rather than an exception.
		assertEquals(0, DateUtils.string2Long("bad", "yyyy-MM-dd"));
		Date sameDayEarlier = DateUtils.string2Date("2016-09-01 08:00", "yyyy-MM-dd HH:mm");
		// after compares by day, so two times on the same day count as after in both directions. A
		// later day is after, an earlier one isn't.
		assertTrue(DateUtils.after(d, sameDayEarlier));
		assertTrue(DateUtils.after(sameDayEarlier, d));
		assertTrue(DateUtils.after(d, DateUtils.string2Date("2016-08-31")));
		assertFalse(DateUtils.after(d, DateUtils.string2Date("2016-09-02")));
	}

	@Test
	public void numbers() {
		// A null price shows as zero, and every price keeps two decimals.
		assertEquals("¥0.00", NumberUtils.formatPrice(null));
		assertEquals("¥12.50", NumberUtils.formatPrice("12.5"));
		assertEquals("¥3.00", NumberUtils.formatPrice("3"));
		assertEquals(42, NumberUtils.String2Int("42"));
	}

	@Test
	public void bitmapCompressSaveAndReadBack() throws Exception {
		// The longer side is brought to about 632 px, keeping the aspect ratio: 1000×1000 gives
		// 632×632, and 2000×400 is scaled by 0.316 to 632×126. The delta of 1 allows for rounding.
		Bitmap big = BitmapUtil.ImageCompressL(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888));
		assertEquals(632, big.getWidth(), 1);
		assertEquals(632, big.getHeight(), 1);
		Bitmap wide = BitmapUtil.ImageCompressL(Bitmap.createBitmap(2000, 400, Bitmap.Config.ARGB_8888));
		assertEquals(632, wide.getWidth(), 1);
		assertEquals(126, wide.getHeight(), 1);
		Bitmap small = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		// An image already below that size comes back as the same object.
		assertSame(small, BitmapUtil.ImageCompressL(small));
		BitmapUtil util = new BitmapUtil(RuntimeEnvironment.getApplication(), "7", null);
		File f = new File(Environment.getExternalStorageDirectory(), "7.jpg");
		util.saveBitmap(small, f);
		byte[] head = Files.readAllBytes(f.toPath());
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the saved file is a JPEG.
		assertTrue(head[0] == (byte) 0xFF && head[1] == (byte) 0xD8);
		// The image is read back from the file named after "7", at its saved size.
		Bitmap back = util.getImgBitmap();
		assertEquals(300, back.getWidth());
		assertEquals(200, back.getHeight());
	}

	@Test
	public void logOnlyWhenNotRelease() {
		LogUtil.i("UtilsTest", "shown");
		// A non-string message is logged as its text, here "1".
		LogUtil.e("UtilsTest", 1);
		// The flag is reset in finally so later tests still get logs even if a call throws.
		CollegeApplication.isRelease = true;
		try {
			LogUtil.i("UtilsTest", "hidden");
			LogUtil.e("UtilsTest", "hidden");
		} finally {
			CollegeApplication.isRelease = false;
		}
		// Only the two calls made before the flag was set are logged.
		assertEquals(2, ShadowLog.getLogsForTag("UtilsTest").size());
		assertEquals("shown", ShadowLog.getLogsForTag("UtilsTest").get(0).msg);
		assertEquals("1", ShadowLog.getLogsForTag("UtilsTest").get(1).msg);
	}
}
