/*
 * Collects the query parameters of an unsent call by reflection and by explicit calls;
 * setParameter returns this so calls chain.
 */
package app.labyrinth;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What an EventListener gets: a request for a result of type T, not yet sent. Its query
 * parameters are its @FieldKey fields that are set, and those given to setParameter.
 */
public abstract class Event<T> {

  private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

  public Event<T> setParameter(String name, Object value) {
    parameters.put(name, value);
    return this;
  }

  Map<String, Object> getParameters() {
    Map<String, Object> all = new LinkedHashMap<String, Object>();
    // Walks from the concrete class up to Object, so a subclass's fields come first; a same-named
    // superclass field replaces the value but keeps the earlier position.
    for (Class<?> type = getClass(); type != null; type = type.getSuperclass()) {
      for (Field field : type.getDeclaredFields()) {
        if (field.isAnnotationPresent(FieldKey.class)) {
          field.setAccessible(true);
          try {
            if (field.get(this) != null) {
              all.put(field.getName(), field.get(this));
            }
          } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
          }
        }
      }
    }
    // Explicit parameters go last and override any field of the same name.
    all.putAll(parameters);
    return all;
  }
}
