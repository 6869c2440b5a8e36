package tk.garvovo.javapig;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Propagates those annotations of the annotated package whose types value lists to each package
 * below it that has no package-info of its own, matches an accept mask and no reject mask. In a
 * mask "*" stands for any run of characters and "?" for at most one.
 */
@Repeatable(Propagate.Repeater.class)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PACKAGE)
public @interface Propagate {

	Class<? extends Annotation>[] value();

	String[] acceptMasks() default "*";

	String[] rejectMasks() default {};

	/**
	 * Container of repeated Propagate annotations.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@Target(ElementType.PACKAGE)
	@interface Repeater {

		Propagate[] value();
	}
}
