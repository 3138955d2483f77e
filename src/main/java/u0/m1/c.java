/*
 * Runtime-retained method marker whose single string value defaults to empty, so it may be written
 * bare.
 */
package u0.m1;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target( ElementType.METHOD )
@Retention( RetentionPolicy.RUNTIME )
public @interface c
{
    String value() default "";
}
