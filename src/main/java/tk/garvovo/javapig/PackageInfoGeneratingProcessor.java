/*
 * An annotation processor that reads propagation rules from packages carrying Propagate or its
 * repeater and writes a package-info source for other packages that match those rules. In each
 * round, getPackagesWithRules gathers the annotated packages sorted by name, and
 * collectPropagationRules expands them into rules. collectPackages then groups the round's root
 * elements by package, keeping only packages with matching rules and no package element of their
 * own. process hands each kept package to PackageInfoGenerator and writes the resulting file
 * through the Filer. Any runtime failure is logged and rethrown wrapped.
 */
package tk.garvovo.javapig;

import com.squareup.javapoet.PackageInfoFile;
import com.squareup.javapoet.PackageInfoSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Name;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tk.garvovo.aap.handle.PackageHandle;
import tk.garvovo.javapig.generate.PackageInfoGenerator;
import tk.garvovo.javapig.generate.PackageInfoGeneratorContext;
import tk.garvovo.javapig.model.PackageContext;
import tk.garvovo.javapig.model.PropagationRule;

@SupportedAnnotationTypes({"tk.garvovo.javapig.Propagate", "tk.garvovo.javapig.Propagate.Repeater"})
public class PackageInfoGeneratingProcessor extends AbstractProcessor {

	private final Logger logger = LoggerFactory.getLogger(PackageInfoGeneratingProcessor.class);

	// Contexts are keyed by package name in a HashMap, so the final sort by qualified name is what
	// makes the output order deterministic.
	private List<PackageContext> collectPackages(Stream<? extends Element> elements, List<PropagationRule> propagationRules) {
		Map<Name, PackageContext> contexts = new HashMap<>();
		elements.forEach(element -> {
			Name packageQualifiedName = processingEnv.getElementUtils().getPackageOf(element).getQualifiedName();
			// computeIfAbsent matches the rules once per package, not once per element; later
			// elements of the same package reuse that context.
			PackageContext context = contexts.computeIfAbsent(
					packageQualifiedName,
					key -> createContext(propagationRules, packageQualifiedName)
			);
			// A root element that is itself a package means that package already has a
			// package-info, so its handle is recorded and the package is dropped below. A second
			// package element with the same name throws, and process logs and rethrows it.
			if (element.getKind() == ElementKind.PACKAGE) {
				if (context.getPackageHandle() == null) {
					context.setPackageHandle(new PackageHandle(processingEnv, (PackageElement) element));
				} else {
					throw new IllegalArgumentException("Duplicate PackageElement: " + element);
				}
			}
		});
		// Only packages without an existing package-info that have at least one matching rule.
		return contexts.entrySet().stream()
				.filter(entry -> entry.getValue().getPackageHandle() == null)
				.filter(entry -> !entry.getValue().getPropagationRules().isEmpty())
				.map(Map.Entry::getValue)
				.sorted(Comparator.comparing(PackageContext::getQualifiedName))
				.collect(Collectors.toList());
	}

	// PropagationRule.of may yield zero or more rules per package, and the rules keep the name
	// order the packages arrive in.
	private List<PropagationRule> collectPropagationRules(Stream<PackageElement> packageElements) {
		return packageElements
				.map(packageElement -> new PackageHandle(processingEnv, packageElement))
				.flatMap(PropagationRule::of)
				.collect(Collectors.toList());
	}

	// Only rules whose matches accepts this package name are kept, so an empty list here later
	// excludes the package.
	private PackageContext createContext(List<PropagationRule> propagationRules, Name packageQualifiedName) {
		PackageContext result = new PackageContext();
		result.setQualifiedName(packageQualifiedName.toString());
		result.setPropagationRules(propagationRules.stream()
				.filter(propagationRule -> propagationRule.matches(packageQualifiedName.toString()))
				.collect(Collectors.toList()));
		return result;
	}

	@Override
	public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
		try {
			// With no Propagate annotations present in the round, nothing is generated.
			if (!annotations.isEmpty()) {
				List<PackageElement> packagesWithRules = getPackagesWithRules(annotations, roundEnv);

				List<PropagationRule> propagationRules = collectPropagationRules(packagesWithRules.stream());
				// Rules come only from packages annotated in this round, but they are applied to
				// every package seen among this round's root elements.
				List<PackageContext> contexts = collectPackages(roundEnv.getRootElements().stream(), propagationRules);

				contexts.forEach(context -> {
					// The processor's canonical name becomes the value of the Generated annotation
					// when the source version allows it.
					PackageInfoSpec packageInfoSpec = PackageInfoGenerator.generate(
							new PackageInfoGeneratorContext(
									getClass().getCanonicalName(),
									context,
									processingEnv.getSourceVersion()
							)
					);
					PackageInfoFile packageInfoFile = PackageInfoFile.builder(packageInfoSpec).build();
					try {
						// The IOException is wrapped because the lambda cannot throw checked
						// exceptions; the outer catch then logs it and wraps it again.
						packageInfoFile.writeTo(processingEnv.getFiler());
					} catch (IOException ioException) {
						throw new RuntimeException(ioException);
					}
				});
			}
			// Returning false leaves the annotations unclaimed, so other processors still see
			// them.
			return false;
		} catch (RuntimeException ex) {
			// The log message is empty, so the stack trace of the original exception carries all
			// the detail.
			logger.error("", ex);
			throw new RuntimeException(ex);
		}
	}

	// Every element annotated with either type is cast to PackageElement, so an annotation on any
	// other kind of element fails with ClassCastException.
	private static List<PackageElement> getPackagesWithRules(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
		List<PackageElement> result = new ArrayList<>();
		annotations
				.stream()
				.flatMap(annotation -> roundEnv.getElementsAnnotatedWith(annotation).stream())
				.map(PackageElement.class::cast)
				.forEach(result::add);
		result.sort(Comparator.comparing(packageElement -> packageElement.getQualifiedName().toString()));
		return result;
	}
}
