package com.calmetra.companionapp.ui.tvguide.grid;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.BaseFragment;
import com.calmetra.companionapp.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TmpShotTest {
	@Test
	public void shot() throws Exception {
		AppHarness harness = AppHarness.start(true);
		MainActivity activity = harness.startApp(60000);
		AppHarness.idleUntil(() -> false, 5000);
		BaseFragment f = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		f.getActionBar().categoryLayout.performClick();
		AppHarness.idleUntil(() -> false, 8000);
		f = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		VerticalGridView g = (VerticalGridView) f.getView().findViewById(R.id.grid);
		System.out.println("CA " + g.centerArea.left + "," + g.centerArea.top + "," + g.centerArea.right + "," + g.centerArea.bottom + " col " + g.channelColumn.left + "," + g.channelColumn.top + "," + g.channelColumn.right + "," + g.channelColumn.bottom + " logoRect " + g.logoRect + " lp " + g.logoPaddingX + "," + g.logoPaddingY + " stride " + g.channelStride + " cache " + g.bitmapCache.getEntry(g.channels.get(0).locator) + " failed " + g.bitmapCache.isFailed(g.channels.get(0).locator) + " res " + com.calmetra.companionapplib.channellogo.ChannelLogoLookup.getLogoResource(g.channels.get(0).locator));
		android.view.View root = f.getView();
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/gridshot/v.png")) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		harness.stop();
	}
}
