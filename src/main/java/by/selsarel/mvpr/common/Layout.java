/*
 * Class-level annotation, kept at runtime, naming the layout resource that BaseActivity.onCreate
 * reads by reflection and uses as its content view.
 */
package by.selsarel.mvpr.common;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Layout {
    @LayoutRes
    int value();
}
