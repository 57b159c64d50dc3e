// Stand-in for the ActivityStarter library's runtime class (activitystarter.ActivityStarter),
// which no registry here serves. It calls the generated <ClassName>Starter class by reflection.
package activitystarter;

import android.os.Bundle;

import java.lang.reflect.Method;

/**
 * fill and save call the static fill(target, Bundle) and save(target, Bundle) of the class named
 * after the target's class plus "Starter", in the same package. A class without a Starter (one
 * with no @MakeActivityStarter) is left alone.
 */
public final class ActivityStarter {

    private ActivityStarter() {
    }

    public static void fill(Object target, Bundle bundle) {
        call("fill", target, bundle);
    }

    public static void save(Object target, Bundle bundle) {
        call("save", target, bundle);
    }

    private static void call(String methodName, Object target, Bundle bundle) {
        Class<?> targetClass = target.getClass();
        Method method;
        try {
            Class<?> starterClass = Class.forName(targetClass.getName() + "Starter", true, targetClass.getClassLoader());
            method = starterClass.getMethod(methodName, targetClass, Bundle.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return;
        }
        try {
            method.invoke(null, target, bundle);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
