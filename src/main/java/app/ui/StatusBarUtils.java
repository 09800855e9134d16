/*
 * Turns status-bar icons dark by one of three ways, MIUI extra flags through reflection, a Meizu
 * layout field through reflection, or standard system UI flags, and caches the working one in
 * darkModeType (0 unknown, 1 MIUI, 2 Meizu, 3 standard). setDarkModeForActivity probes on the
 * first call and reuses the cached choice afterwards. applyCutoutMode lets a window draw into a
 * display cutout when one exists. darkModeType is static, so every activity shares the choice.
 */
package app.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
	public static int darkModeType = 0;

	@TargetApi(Build.VERSION_CODES.M)
	public static boolean setStatusBarDark( Window w, boolean dark ) {
		// Starts from one flag only; other current visibility flags are dropped unless the merges
		// below copy them back.
		int vis = dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		// 保留窗口当前已开启的全屏与布局标志
		vis = mergeFlag( w, vis, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
		vis = mergeFlag( w, vis, View.SYSTEM_UI_FLAG_FULLSCREEN );
		vis = mergeFlag( w, vis, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );
		vis = mergeFlag( w, vis, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY );
		vis = mergeFlag( w, vis, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
		vis = mergeFlag( w, vis, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION );
		w.getDecorView().setSystemUiVisibility( vis );
		// ROM version "v9" also gets the MIUI flag on top of the standard flags.
		if( "v9".equals( AppStateUtils.romVersion ) ) {
			setMiuiDark( w, dark );
		}
		return true;
	}

	public static int mergeFlag( Window w, int vis, int flag ) {
		// Copies flag into vis only when all its bits are set on the decor view now; e.g. a window
		// already fullscreen keeps FULLSCREEN.
		return (w.getDecorView().getSystemUiVisibility() & flag) == flag ? (vis | flag) : vis;
	}

	public static boolean setDarkModeForActivity( Activity a ) {
		if( AppStateUtils.isDisabled() ) {
			return false;
		}
		if( darkModeType == 1 ) {//MIUI
			return setMiuiDark( a.getWindow(), true );
		}
		else if( darkModeType == 2 ) {//魅族
			return setMeizuDark( a.getWindow(), true );
		}
		else if( darkModeType == 3 ) {//原生
			return setStatusBarDark( a.getWindow(), true );
		}
		else if( darkModeType != 0 ) {
			// Cached values other than 0 to 3 turn the call into a no-op returning false.
			return false;
		}
		else {
			"v9".equals( AppStateUtils.romVersion );
			//ROM版本为 v5 v6 v7 v8 时先尝试 MIUI，再依次尝试魅族与原生
			if( (	"v5".equals( AppStateUtils.romVersion ) ||
					"v6".equals( AppStateUtils.romVersion ) ||
					"v7".equals( AppStateUtils.romVersion ) ||
					"v8".equals( AppStateUtils.romVersion )
				) && setMiuiDark( a.getWindow(), true ) ) {
				// Caching the result makes later calls skip probing.
				darkModeType = 1;
				return true;
			}
			// setMeizuDark applies the standard flags first, so even when it returns false the
			// standard flags are already set.
			if( setMeizuDark( a.getWindow(), true ) ) {
				darkModeType = 2;
				return true;
			}
			// Fallback reports success without checking the result.
			setStatusBarDark( a.getWindow(), true );
			darkModeType = 3;
			return true;
		}
	}

	//魅族深色模式
	public static boolean setMeizuDark( Window w, boolean dark ) {
		if( null != w ) {
			setStatusBarDark( w, dark );
			try {
				WindowManager.LayoutParams lp = w.getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField( "MEIZU_FLAG_DARK_STATUS_BAR_ICON" );
				Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField( "meizuFlags" );
				darkFlag.setAccessible( true );
				meizuFlags.setAccessible( true );
				// The flag is a static field, so it is read with a null receiver.
				int bit = darkFlag.getInt( null );
				int value = meizuFlags.getInt( lp );
				if( dark ) {
					value |= bit;
				}
				else {
					value &= ~bit;
				}
				meizuFlags.setInt( lp, value );
				// The modified params take effect only once set back on the window.
				w.setAttributes( lp );
				return true;
			}
			catch( Exception e ) {
			}
		}
		// Reached when the window is null or any reflective step fails; the standard flags may
		// already be applied.
		return false;
	}

	//MIUI深色模式
	public static boolean setMiuiDark( Window w, boolean dark ) {
		boolean result = false;
		if( null != w ) {
			Class clazz = w.getClass();
			try {
				Class<?> layoutParams = Class.forName( "android.view.MiuiWindowManager$LayoutParams" );
				Field field = layoutParams.getField( "EXTRA_FLAG_STATUS_BAR_DARK_MODE" );
				// A static field, so the object passed to getInt is ignored.
				int darkModeFlag = field.getInt( layoutParams );
				Method extraFlagField = clazz.getMethod( "setExtraFlags", int.class, int.class );
				if( dark ) {//状态栏亮色且黑色字体
					extraFlagField.invoke( w, darkModeFlag, darkModeFlag );
				}
				else {//清除黑色字体
					extraFlagField.invoke( w, 0, darkModeFlag );
				}
				result = true;
			}
			catch( Exception e ) {
			}
		}
		return result;
	}

	@TargetApi(Build.VERSION_CODES.P)
	public static void applyCutoutMode( final Window w, View decor ) {
		// Changes nothing unless the view is attached and the display reports a cutout.
		if( decor.getRootWindowInsets() != null && decor.getRootWindowInsets().getDisplayCutout() != null ) {
			WindowManager.LayoutParams attr = w.getAttributes();
			// SHORT_EDGES lets window content extend into the cutout area along the short edges of
			// the screen.
			attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			w.setAttributes( attr );
		}
	}
}
