/*
 * Wraps a container annotation mirror and unpacks its value member into one PropagateHandle per
 * nested annotation.
 */
package tk.garvovo.javapig.handle;

import java.util.stream.Stream;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;

import tk.garvovo.aap.handle.AnnotationHandle;

public class PropagateRepeaterHandle extends AnnotationHandle {

	public PropagateRepeaterHandle(ProcessingEnvironment environment, AnnotationMirror mirror) {
		super(environment, mirror);
	}

	@Override
	public PropagateRepeaterTypeHandle getType() {
		return new PropagateRepeaterTypeHandle(getEnvironment());
	}

	/**
	 * Each nested annotation's mirror is rewrapped so callers get the Propagate accessors instead
	 * of a generic AnnotationHandle.
	 */
	public Stream<PropagateHandle> getValue() {
		return get(getType().getValue())
				.asAnnotationStream()
				.map(annotationHandle -> new PropagateHandle(getEnvironment(), annotationHandle.getMirror()));
	}
}
