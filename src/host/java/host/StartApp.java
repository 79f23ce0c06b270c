// The start: runs the API stand-in on 127.0.0.1, opens the main screen under Robolectric, prints
// the texts it shows and writes a screenshot to target/screenshots/start.png.
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.Manactivity2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.server();
		final Manactivity2 main = Robolectric.buildActivity(Manactivity2.class).setup().get();
		Host.waitFor(() -> {
			TextView name = main.getLocalActivityManager().getActivity("首页")
					.findViewById(R.id.tv_yinpiaodai_liminwenying_nianhuashouyilv_zengjianianlv_fuwuqi_index);
			return name.getText().length() > 0;
		});
		View screen = main.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		Host.texts(screen, texts);
		System.out.println("== " + main.getClass().getSimpleName() + " shows:");
		for (String text : texts) {
			System.out.println(text);
		}
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screenshots/start.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + file.getAbsolutePath());
	}
}
