/*
 * Wraps a package element, exposing its qualified name and its directly present annotations as
 * annotation handles.
 */
package tk.garvovo.aap.handle;

import java.util.stream.Stream;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Name;
import javax.lang.model.element.PackageElement;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.NonFinal;

@EqualsAndHashCode(callSuper = true)
@NonFinal
@ToString(callSuper = true)
@Value
public class PackageHandle extends HandleBase {

	PackageElement element;

	public PackageHandle(ProcessingEnvironment environment, PackageElement element) {
		super(environment);
		this.element = element;
	}

	/**
	 * The stream is lazy, so each AnnotationHandle, and the check its constructor runs, is built
	 * only as elements are consumed.
	 */
	public Stream<AnnotationHandle> getAnnotations() {
		return element.getAnnotationMirrors().stream().map(it -> new AnnotationHandle(getEnvironment(), it));
	}

	public Name getQualifiedName() {
		return element.getQualifiedName();
	}
}
