package app.labyrinth;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A runtime-visible marker that applies to types and is itself annotated with MarkerAnnotation.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@MarkerAnnotation
public @interface TypeMarker {

}
