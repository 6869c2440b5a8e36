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
public class PropagateRepeaterTypeHandle extends TypeHandle {

	/**
	 * Resolves the repeater container by canonical name through the compiler's element utilities.
	 */
	public PropagateRepeaterTypeHandle(ProcessingEnvironment environment) {
		super(
				environment,
				environment.getElementUtils().getTypeElement(Propagate.Repeater.class.getCanonicalName())
		);
	}

	/**
	 * Wraps the mirror without checking that it is a repeater annotation.
	 */
	public PropagateRepeaterHandle cast(AnnotationHandle annotationHandle) {
		return new PropagateRepeaterHandle(getEnvironment(), annotationHandle.getMirror());
	}

	/**
	 * The container's only member, holding the repeated Propagate annotations.
	 */
	public MethodHandle<List<AnnotationValue>> getValue() {
		return getDeclaredMethods()
				.filter(methodHandle -> methodHandle.getSimpleName().contentEquals("value"))
				.findAny()
				.orElseThrow(NoSuchElementException::new);
	}
}
