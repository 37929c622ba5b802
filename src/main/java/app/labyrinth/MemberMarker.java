/*
 * A runtime-visible marker that applies to fields and methods and is itself annotated with
 * MarkerAnnotation.
 */
package app.labyrinth;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@MarkerAnnotation
public @interface MemberMarker {

}
