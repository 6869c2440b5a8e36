/*
 * Wraps a type mirror and, when built from a type element, that element too; the element is needed
 * to list declared methods, while the mirror alone serves type comparison.
 */
package tk.garvovo.aap.handle;

import java.util.stream.Stream;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.NonFinal;

@EqualsAndHashCode(callSuper = true)
@NonFinal
@ToString(callSuper = true)
@Value
public class TypeHandle extends HandleBase {

	TypeElement element;

	TypeMirror mirror;

	private TypeHandle(ProcessingEnvironment environment, TypeElement element, TypeMirror mirror) {
		super(environment);
		this.element = element;
		this.mirror = mirror;
	}

	/**
	 * Leaves element null, so handles made from annotation types or class literals cannot list
	 * methods.
	 */
	public TypeHandle(ProcessingEnvironment environment, TypeMirror mirror) {
		this(environment, null, mirror);
	}

	public TypeHandle(ProcessingEnvironment environment, TypeElement element) {
		this(environment, element, element.asType());
	}

	@SuppressWarnings("unchecked")
	public Stream<MethodHandle> getDeclaredMethods() {
		if (element == null) {
			throw new IllegalStateException("Not an element: " + this);
		}
		// The METHOD kind filter drops constructors, fields and nested types, leaving only methods
		// declared here, not inherited ones.
		return element.getEnclosedElements().stream()
				.filter(it -> it.getKind() == ElementKind.METHOD)
				.map(it -> new MethodHandle<>(getEnvironment(), (ExecutableElement) it));
	}

	/**
	 * Compares with Types.isSameType, since equal types may be represented by different mirror
	 * objects.
	 */
	public boolean isOfThisType(AnnotationHandle annotationHandle) {
		return getEnvironment().getTypeUtils().isSameType(annotationHandle.getType().mirror, mirror);
	}
}
