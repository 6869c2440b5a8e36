/*
 * A type handle for the Propagate annotation type, resolved by its canonical name through the
 * element utilities. It hands out method handles for the acceptMasks, rejectMasks and value
 * members, which PropagateHandle uses to read those members from a mirror. It also rewraps generic
 * annotation handles as PropagateHandle. Each lookup scans the declared methods for an exact
 * simple-name match.
 */
package tk.garvovo.javapig.handle;

import java.util.List;
import java.util.NoSuchElementException;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationValue;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import tk.garvovo.aap.handle.AnnotationHandle;
import tk.garvovo.aap.handle.MethodHandle;
import tk.garvovo.aap.handle.TypeHandle;
import tk.garvovo.javapig.Propagate;

@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class PropagateTypeHandle extends TypeHandle {

	public PropagateTypeHandle(ProcessingEnvironment environment) {
		super(
				environment,
				environment.getElementUtils().getTypeElement(Propagate.class.getCanonicalName())
		);
	}

	/**
	 * No type check is made; whatever mirror the handle holds is rewrapped as a Propagate
	 * annotation.
	 */
	public PropagateHandle cast(AnnotationHandle annotationHandle) {
		return new PropagateHandle(getEnvironment(), annotationHandle.getMirror());
	}

	public MethodHandle<List<String>> getAcceptMasks() {
		// The raw element type makes the generic type unchecked. Lookup is by simple name, so
		// renaming the member causes NoSuchElementException.
		return getDeclaredMethods()
				.filter(methodHandle -> methodHandle.getSimpleName().contentEquals("acceptMasks"))
				.findAny()
				.orElseThrow(NoSuchElementException::new);
	}

	/**
	 * Uses the same lookup as getAcceptMasks; contentEquals compares the whole name, so a partial
	 * match such as reject finds nothing and throws.
	 */
	public MethodHandle<List<String>> getRejectMasks() {
		return getDeclaredMethods()
				.filter(methodHandle -> methodHandle.getSimpleName().contentEquals("rejectMasks"))
				.findAny()
				.orElseThrow(NoSuchElementException::new);
	}

	/**
	 * The value member is typed as a list of AnnotationValue entries, which
	 * PropagateHandle.getValue turns into types.
	 */
	public MethodHandle<List<AnnotationValue>> getValue() {
		return getDeclaredMethods()
				.filter(methodHandle -> methodHandle.getSimpleName().contentEquals("value"))
				.findAny()
				.orElseThrow(NoSuchElementException::new);
	}
}
