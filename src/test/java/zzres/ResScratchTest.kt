package zzres

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.PopupMenu
import android.widget.FrameLayout
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.itunestoppodcastplayer.app.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// scratch check of res/ (helper res); removed after use
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResScratchTest {
    @Test
    fun inflateAll() {
        val app = RuntimeEnvironment.getApplication()
        val ctx = ContextThemeWrapper(app, R.style.AppTheme_Light)
        val inf = LayoutInflater.from(ctx)
        val bad = ArrayList<String>()
        var n = 0
        for (f in R.layout::class.java.fields) {
            val name = f.name
            if (!java.io.File("src/main/res/layout/$name.xml").exists()) continue
            n++
            try { inf.inflate(f.getInt(null), FrameLayout(ctx), false) } catch (e: Throwable) {
                var c: Throwable = e; while (c.cause != null && c.cause !== c) c = c.cause!!
                bad.add("layout $name: ${c.javaClass.simpleName}: ${c.message?.take(160)}")
            }
        }
        for (f in R.menu::class.java.fields) {
            try { PopupMenu(ctx, FrameLayout(ctx)).inflate(f.getInt(null)) } catch (e: Throwable) { bad.add("menu ${f.name}: $e") }
        }
        for (f in R.xml::class.java.fields) {
            if (!f.name.startsWith("prefs_")) continue
            try { PreferenceManager(ctx).inflateFromResource(ctx, f.getInt(null), null) } catch (e: Throwable) {
                var c: Throwable = e; while (c.cause != null && c.cause !== c) c = c.cause!!
                bad.add("xml ${f.name}: ${c.javaClass.simpleName}: ${c.message?.take(160)}")
            }
        }
        for (a in listOf(R.anim.layout_anim, R.anim.layout_animation_from_bottom, R.anim.grid_layout_animation_from_bottom))
            try { android.view.animation.AnimationUtils.loadLayoutAnimation(ctx, a) } catch (e: Throwable) { bad.add("anim $a: $e") }
        println("RESCHECK layouts=$n bad=${bad.size}")
        bad.forEach { println("RESCHECK $it") }
    }
}
