/*
 * Builds the package-info spec for one package by copying every annotation mirror carried by the
 * package's matching rules onto the package. For source version 9 or later, it also adds a
 * Generated annotation naming the generator.
 */
package tk.garvovo.javapig.generate;

import com.squareup.javapoet.AnnotationSpec;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.PackageInfoSpec;

import java.util.Collection;

import tk.garvovo.aap.handle.AnnotationHandle;
import tk.garvovo.javapig.model.PropagationRule;

public class PackageInfoGenerator {

	public static PackageInfoSpec generate(PackageInfoGeneratorContext context) {
		PackageInfoSpec.Builder builder = PackageInfoSpec.builder(context.getPackageContext().getQualifiedName());
		// Annotations are added rule by rule in the order of the context's rule list.
		context.getPackageContext().getPropagationRules().stream()
				.map(PropagationRule::getAnnotationHandles)
				.flatMap(Collection::stream)
				.map(AnnotationHandle::getMirror)
				.map(AnnotationSpec::get)
				.forEach(builder::addAnnotation);
		// javax.annotation.processing.Generated exists only from Java 9 on, so earlier targets get
		// no Generated annotation.
		if (context.isSourceVersionNineOrAbove()) {
			builder.addAnnotation(AnnotationSpec.builder(ClassName.get("javax.annotation.processing", "Generated"))
					.addMember("value", CodeBlock.of("$S", context.getGeneratorName()))
					.build()
			);
		}
		return builder.build();
	}
}
