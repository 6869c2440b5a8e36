/*
 * Wraps a method element, as produced by TypeHandle.getDeclaredMethods; AnnotationHandle.get uses
 * it as the key into an annotation's explicit values and reads its default from it.
 */
package tk.garvovo.aap.handle;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Name;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.NonFinal;

@EqualsAndHashCode(callSuper = true)
@NonFinal
@ToString(callSuper = true)
@Value
public class MethodHandle<T> extends HandleBase {

	ExecutableElement element;

	public MethodHandle(ProcessingEnvironment environment, ExecutableElement element) {
		super(environment);
		this.element = element;
	}

	public Name getSimpleName() {
		return element.getSimpleName();
	}
}
