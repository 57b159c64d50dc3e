// Stand-in for the ActivityStarter library's @MakeActivityStarter annotation, which no registry
// here serves. Nothing generates code from it; the Starter classes are in the source tree.
package activitystarter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity that has a <ClassName>Starter class.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface MakeActivityStarter {
}
