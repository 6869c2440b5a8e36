/*
 * Builds a package-info source spec named after the context's package, carrying every annotation
 * from all of the context's propagation rules.
 */
package tk.garvovo.javapig;

import com.squareup.javapoet.AnnotationSpec;
import com.squareup.javapoet.PackageInfoSpec;

import java.util.Collection;

import tk.garvovo.aap.handle.AnnotationHandle;
import tk.garvovo.javapig.model.PackageContext;
import tk.garvovo.javapig.model.PropagationRule;

public class PackageInfoGenerator {

	public static PackageInfoSpec generate(PackageContext context) {
		var builder = PackageInfoSpec.builder(context.getQualifiedName());
		// Each rule's annotation handles are flattened into one stream, and each handle's mirror
		// is converted to an annotation spec before being added to the builder.
		context.getPropagationRules()
				.stream()
				.map(PropagationRule::getAnnotationHandles)
				.flatMap(Collection::stream)
				.map(AnnotationHandle::getMirror)
				.map(AnnotationSpec::get)
				.forEach(builder::addAnnotation);
		return builder.build();
	}
}
