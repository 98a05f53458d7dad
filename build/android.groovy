// Android build step, run by gmavenplus in generate-sources:
// 1. puts each AAR's classes.jar and libs/*.jar on the class path (target/classes, or
//    target/test-classes for test-scope AARs) and keeps its res/ and manifest in target/aar/;
// 2. rewrites the AAR resources that Debian's aapt (Android 10) rejects;
// 3. runs aapt to make R and the resource table; 4. writes Robolectric's test config.
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def classes = new File(target, 'classes')
def testClasses = new File(target, 'test-classes')
def aarRoot = new File(target, 'aar')
[classes, testClasses, aarRoot].each { it.mkdirs() }

def unzipJar = { InputStream input, File into ->
    def zip = new java.util.zip.ZipInputStream(input)
    def e
    while ((e = zip.nextEntry) != null) {
        if (e.directory || !e.name.endsWith('.class') || e.name.startsWith('META-INF/')) continue
        def out = new File(into, e.name)
        out.parentFile.mkdirs()
        out.withOutputStream { o -> o << zip }
    }
}

def resDirs = []
def packages = [] as LinkedHashSet
project.artifacts.findAll { it.type == 'aar' }.sort { it.artifactId }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    def into = a.scope == 'test' ? testClasses : classes
    def marker = new File(dir, '.unpacked')
    def zip = new ZipFile(a.file)
    // The marker holds the unpacked version, so an upgraded AAR replaces the old one's res/.
    if (!marker.exists() || marker.text != a.version) {
        dir.deleteDir()
        dir.mkdirs()
        zip.entries().each { e ->
            if (e.name == 'classes.jar' || (e.name.startsWith('libs/') && e.name.endsWith('.jar'))) {
                zip.getInputStream(e).withCloseable { unzipJar(it, into) }
            } else if (!e.directory && (e.name.startsWith('res/') || e.name == 'AndroidManifest.xml')) {
                def out = new File(dir, e.name)
                out.parentFile.mkdirs()
                zip.getInputStream(e).withCloseable { i -> out.withOutputStream { o -> o << i } }
            }
        }
        fixResources(new File(dir, 'res'))
        marker.text = a.version
    }
    zip.close()
    def manifest = new File(dir, 'AndroidManifest.xml')
    def res = new File(dir, 'res')
    // The old support libraries serve material-dialogs' classes only; their res would clash with AndroidX.
    def classesOnly = a.groupId in ['com.android.support', 'com.afollestad.material-dialogs']
    if (a.scope != 'test' && !classesOnly && res.isDirectory() && res.list().length > 0 && manifest.exists()) {
        resDirs << res
        packages << manifestPackage(manifest)
    }
}

static String manifestPackage(File manifest) {
    (manifest.getText('UTF-8') =~ /<manifest[^>]*\spackage="([^"]+)"/)[0][1]
}

// aapt1 does not know these forms that newer aapt2 accepts. An @id/x used before the layout that
// says @+id/x is declared in a values file.
def fixResources(File res) {
    if (!res.isDirectory()) return
    def declared = [] as Set
    def used = [] as LinkedHashSet
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.getText('UTF-8')
        def n = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        if (f.parentFile.name.startsWith('values')) {
            n = n.replaceAll(/(<declare-styleable[^>]*>)([\s\S]*?)(<\/declare-styleable>)/) { all, open, body, close ->
                open + body.replaceAll(/<attr\s[^>]*name="android:[^"]+"[^>]*>/) { String tag -> tag.replaceAll(/\s+format="[^"]*"/, '') } + close
            }
            (n =~ /<item\s+type="id"\s+name="([^"]+)"/).each { declared << it[1] }
        }
        (n =~ /"@id\/([\w.]+)"/).each { used << it[1] }
        if (n != t) f.write(n, 'UTF-8')
    }
    def missing = used - declared
    if (missing) {
        def values = new File(res, 'values')
        values.mkdirs()
        new File(values, 'aapt1_ids.xml').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
                missing.collect { "    <item type=\"id\" name=\"$it\"/>" }.join('\n') + '\n</resources>\n', 'UTF-8')
    }
}

// Resource aliases the code reads its ids through: the same ids as the app's own R.
packages.addAll(['com.facebook', 'tv.danmaku.ijk.media.exo', 'com.wdullaer.materialdatetimepicker',
                 'com.google.android.gms.base'])
def appPackage = manifestPackage(new File(base, 'src/main/AndroidManifest.xml'))
packages.remove(appPackage)

def rDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'aapt/resources.ap_')
rDir.mkdirs(); apk.parentFile.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties['framework.res'],
           '-J', rDir.path, '-F', apk.path,
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['--extra-packages', packages.join(':')]
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessOutput(new StringBuilder(), err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)

def config = new File(testClasses, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.absolutePath}\n" +
        "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}\n" +
        "android_custom_package=${appPackage}\n"
