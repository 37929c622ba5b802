/*
 * A runtime-visible annotation with no elements that applies to fields only, so reflection can
 * detect it.
 */
package app.labyrinth;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMarker {
}
