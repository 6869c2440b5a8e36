/*
 * Wraps an annotation mirror and looks up its element values by method handle, returning value
 * handles that fall back to the declared default. The constructor checks the mirror through a type
 * handle built from its annotation type.
 */
package tk.garvovo.aap.handle;

import java.util.Objects;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.NonFinal;

@EqualsAndHashCode(callSuper = true)
@NonFinal
@ToString(callSuper = true)
@Value
public class AnnotationHandle extends HandleBase {

	AnnotationMirror mirror;

	public AnnotationHandle(ProcessingEnvironment environment, AnnotationMirror mirror) {
		super(environment);
		this.mirror = mirror;
		if (!getType().isOfThisType(this)) {
			throw new IllegalArgumentException("Not an instance");
		}
	}

	/**
	 * Omitted elements are absent from getElementValues, so the lookup gives null and the value
	 * handle uses the method's default; with no default either, construction throws.
	 */
	@SuppressWarnings("SpellCheckingInspection")
	public AnnotationValueHandle get(MethodHandle<?> methodHandle) {
		return new AnnotationValueHandle(
				getEnvironment(),
				mirror.getElementValues().get(methodHandle.getElement()),
				methodHandle.getElement().getDefaultValue());
	}

	public TypeHandle getType() {
		return new TypeHandle(getEnvironment(), mirror.getAnnotationType());
	}

	@SuppressWarnings("SpellCheckingInspection")
	public boolean isSimilar(AnnotationHandle sample) {
		return Objects.equals(mirror, sample.mirror);
	}
}
