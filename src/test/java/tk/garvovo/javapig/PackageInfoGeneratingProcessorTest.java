package tk.garvovo.javapig;

import static com.google.testing.compile.CompilationSubject.assertThat;
import static com.google.testing.compile.Compiler.javac;
import static org.junit.Assert.assertEquals;

import com.google.testing.compile.Compilation;
import com.google.testing.compile.Compiler;
import com.google.testing.compile.JavaFileObjects;

import java.util.Arrays;
import java.util.List;
import java.util.ServiceLoader;
import java.util.stream.Collectors;

import javax.annotation.processing.Processor;
import javax.tools.JavaFileObject;

import org.junit.Test;

public class PackageInfoGeneratingProcessorTest {

	private static final String GENERATED =
			"@javax.annotation.processing.Generated(\"tk.garvovo.javapig.PackageInfoGeneratingProcessor\")";

	/**
	 * The processor as javac finds it on a user's class path, through the service file.
	 */
	private static Compiler javapig() {
		return javac().withProcessors(ServiceLoader.load(Processor.class).stream()
				.filter(provider -> provider.type() == PackageInfoGeneratingProcessor.class)
				.map(ServiceLoader.Provider::get)
				.findAny()
				.orElseThrow());
	}

	private static JavaFileObject source(String name, String... lines) {
		return JavaFileObjects.forSourceLines(name, lines);
	}

	private static JavaFileObject annotation(String packageName, String simpleName) {
		return source(packageName + "." + simpleName, "package " + packageName + ";", "public @interface " + simpleName + " {}");
	}

	private static JavaFileObject type(String qualifiedName) {
		int dot = qualifiedName.lastIndexOf('.');
		return source(qualifiedName,
				"package " + qualifiedName.substring(0, dot) + ";", "class " + qualifiedName.substring(dot + 1) + " {}");
	}

	private static JavaFileObject packageInfo(String packageName, String... annotations) {
		return source(packageName + ".package-info",
				String.join("\n", annotations), "package " + packageName + ";", "import tk.garvovo.javapig.Propagate;");
	}

	private static List<String> generatedPackages(Compilation compilation) {
		assertThat(compilation).succeeded();
		return compilation.generatedSourceFiles().stream()
				.map(file -> file.getName().replaceFirst("^/SOURCE_OUTPUT/", "").replaceFirst("/package-info\\.java$", ""))
				.sorted()
				.collect(Collectors.toList());
	}

	private static void assertGenerated(Compilation compilation, String packageName, String... lines) {
		assertThat(compilation).generatedSourceFile(packageName + ".package-info").contentsAsUtf8String()
				.isEqualTo(String.join("\n", lines) + "\npackage " + packageName + ";\n");
	}

	@Test
	public void writesPackageInfoBelowAnnotatedPackage() {
		Compilation compilation = javapig().compile(
				annotation("a", "Marker"),
				packageInfo("a", "@Propagate(Marker.class)", "@Marker"),
				type("a.b.Thing"));
		assertThat(compilation).succeeded();
		assertGenerated(compilation, "a.b", "@a.Marker", GENERATED);
	}

	@Test
	public void onlyPackagesBelowMatchingMasksWithoutOwnPackageInfo() {
		Compilation compilation = javapig().compile(
				annotation("a", "Marker"),
				packageInfo("a", "@Propagate(value = Marker.class, acceptMasks = {\"a.in*\", \"a.al?\"}, rejectMasks = \"*.no\")",
						"@Marker"),
				type("a.in.Thing"), type("a.in.no.Thing"), type("a.also.Thing"), type("a.all.Thing"), type("a.out.Thing"),
				type("a.inown.Thing"), packageInfo("a.inown"));
		assertEquals(Arrays.asList("a/all", "a/in"), generatedPackages(compilation));
	}

	@Test
	public void repeatedPropagateBesideSingleOneAndTypesNotCarried() {
		Compilation compilation = javapig().compile(
				annotation("a", "One"), annotation("a", "Two"), annotation("a", "Absent"),
				packageInfo("a", "@Propagate(value = One.class, rejectMasks = \"a.y\")",
						"@Propagate(value = {Two.class, Absent.class}, acceptMasks = \"a.y\")", "@One", "@Two"),
				packageInfo("b", "@Propagate(a.Absent.class)", "@a.One"),
				type("a.x.Thing"), type("a.y.Thing"), type("b.z.Thing"), type("ab.Thing"));
		assertEquals(Arrays.asList("a/x", "a/y"), generatedPackages(compilation));
		assertGenerated(compilation, "a.x", "@a.One", GENERATED);
		assertGenerated(compilation, "a.y", "@a.Two", GENERATED);
	}

	@Test
	public void sourceLevelEightGetsNoGeneratedAnnotation() {
		Compilation compilation = javapig()
				.withOptions("--release", "8")
				.compile(annotation("a", "Marker"), packageInfo("a", "@Propagate(Marker.class)", "@Marker"), type("a.b.Thing"));
		assertThat(compilation).succeeded();
		assertGenerated(compilation, "a.b", "@a.Marker");
	}
}
