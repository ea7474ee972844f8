// Build step run by gmavenplus in generate-sources:
// 1. copies src/main/java, less the files that pom.xml lists as not built yet, to target/src;
// 2. unzips each AAR once, puts its classes.jar on the class paths;
// 3. runs aapt v1 to make R (and com.loper7.base.R2) and the resources apk Robolectric reads;
// 4. patches the Kotlin Android Extensions compiler plugin so that the plain compiler loads it.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.*
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper
import java.util.zip.*

def base = project.basedir
def target = new File(project.build.directory)
target.mkdirs()

// 1. sources
def excluded = (project.properties['notBuiltYet'] ?: '').readLines()*.trim().findAll { it }.collect { it.replace('\\', '/') } as Set
def srcOut = new File(target, 'src')
srcOut.deleteDir()
def javaDir = new File(base, 'src/main/java')
javaDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = javaDir.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (rel in excluded) return
    def out = new File(srcOut, rel)
    out.parentFile.mkdirs()
    out.bytes = f.bytes
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(srcOut.path)
project.addCompileSourceRoot(new File(base, 'stubs').path)

// 2. AARs
def aarRoot = new File(target, 'aar')
def resDirs = []
def packages = ['com.loper7.base']
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, 'classes.jar').exists()) {
        def zip = new ZipFile(a.file)
        zip.entries().each { e ->
            if (e.directory) return
            def out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.bytes = zip.getInputStream(e).bytes
            if (e.name.startsWith('res/values') && e.name.endsWith('.xml')) {
                out.text = out.getText('UTF-8').replaceAll(/<id name=/, '<item type="id" name=')
                        .replaceAll(/(<item type="id" name="[^"]*")\s*\/>/, '$1/>')
            }
        }
        zip.close()
        if (!new File(dir, 'classes.jar').exists()) {
            new ZipOutputStream(new FileOutputStream(new File(dir, 'classes.jar'))).close()
        }
    }
    a.file = new File(dir, 'classes.jar')
    def handler = new DefaultArtifactHandler('aar')
    handler.addedToClasspath = true
    a.artifactHandler = handler
    if (a.scope in ['compile', 'runtime', 'provided']) {
        def res = new File(dir, 'res')
        if (res.isDirectory() && res.list().length > 0) {
            resDirs << res
            def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
            packages << pkg
        }
    }
}

// 3. aapt
def gen = new File(target, 'generated-sources/aapt')
gen.deleteDir()
gen.mkdirs()
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['--extra-packages', packages.unique().join(':'), '-J', gen.path, '-F', apk.path,
        '-A', new File(base, 'src/main/assets').path]
if (!new File(base, 'src/main/assets').isDirectory()) cmd = cmd[0..-3]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)
def r = new File(gen, 'com/loper7/base/R.java')
new File(gen, 'com/loper7/base/R2.java').text = r.text.replaceFirst(/public final class R \{/, 'public final class R2 {')
project.addCompileSourceRoot(gen.path)

def testClasses = new File(target, 'test-classes/com/android/tools')
testClasses.mkdirs()
new File(testClasses, 'test_config.properties').text = """android_merged_manifest=${manifest.path.replace('\\', '/')}
android_resource_apk=${apk.path.replace('\\', '/')}
android_custom_package=com.mideren.lahuom.client
"""

// 4. Kotlin Android Extensions
def kaeIn = new File(session.localRepository.basedir,
        "org/jetbrains/kotlin/kotlin-android-extensions/${project.properties['kotlin.version']}/kotlin-android-extensions-${project.properties['kotlin.version']}.jar")
def kaeOut = new File(target, 'kotlin-android-extensions.jar')
if (!kaeOut.exists()) {
    def remapper = new Remapper() {
        String map(String name) { name.startsWith('org/jetbrains/kotlin/com/intellij/') ? name.substring('org/jetbrains/kotlin/'.length()) : name }
    }
    def zin = new ZipFile(kaeIn)
    def zout = new ZipOutputStream(new FileOutputStream(kaeOut))
    zin.entries().each { e ->
        def bytes = zin.getInputStream(e).bytes
        if (e.name.endsWith('.class')) {
            def reader = new ClassReader(bytes)
            def writer = new ClassWriter(0)
            ClassVisitor cv = new ClassRemapper(writer, remapper)
            if (e.name == 'org/jetbrains/kotlin/android/synthetic/AndroidComponentRegistrar$Companion.class') {
                cv = new ClassVisitor(Opcodes.ASM9, cv) {
                    MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                        def mv = super.visitMethod(access, name, desc, sig, ex)
                        if (name != 'reportRemovedError') return mv
                        mv.visitCode()
                        mv.visitInsn(Opcodes.RETURN)
                        mv.visitMaxs(0, 2)
                        mv.visitEnd()
                        return null
                    }
                }
            }
            reader.accept(cv, 0)
            bytes = writer.toByteArray()
        }
        zout.putNextEntry(new ZipEntry(e.name))
        zout.write(bytes)
        zout.closeEntry()
    }
    zout.close()
    zin.close()
}
