#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (run by exec-maven-plugin in generate-sources).

Unpacks the AARs that maven-dependency-plugin copied into target/aars and puts their classes where
javac and surefire see them; compiles the app's resources with theirs through Debian's aapt 1 into
the resource APK that Robolectric reads, keeping the numbers of the committed R classes
(res/values/public.xml) and writing an R class for each library package; builds the stand-in of
the native library "rumors"; writes Robolectric's test_config.properties.

aapt 1 stops ("First type is not attr!") when any type but attr takes type id 1, which the
committed R classes give to anim. So every type is pinned (the app's through public.xml, the
others here, at the type ids the R classes give them or at free ones), anim at a free id, and
anim is moved to type id 1 in the finished APK and library R classes.

Usage: android_resources.py <basedir> <targetdir> <java.home>
"""
import io, os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base, target, java_home = sys.argv[1:4]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_JAVA = os.path.join(base, 'src/main/java/eu/europa/ec/netbravo')
APP_RES = os.path.join(base, 'src/main/res')

aar_dir = os.path.join(target, 'aar')
r_dir = os.path.join(target, 'generated-sources/r')
for d in (aar_dir, r_dir):
    shutil.rmtree(d, ignore_errors=True)
for d in (aar_dir, r_dir, os.path.join(target, 'native'), os.path.join(target, 'classes'),
          os.path.join(target, 'test-classes/com/android/tools')):
    os.makedirs(d, exist_ok=True)


def fix_library_xml(text):
    """Rewrites what aapt 1 (framework API 29) can't read in the libraries' resources."""
    text = re.sub(r'<id name="([^"]*)"\s*/?>(</id>)?', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    return re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)


# 1. the AARs: classes, resources, packages
packages, lib_res = set(), []
for aar in sorted(os.listdir(os.path.join(target, 'aars'))):
    name = aar[:-4]
    with zipfile.ZipFile(os.path.join(target, 'aars', aar)) as z:
        # androidx.test's monitor is needed by Robolectric only
        classes = os.path.join(target, 'test-classes' if name.startswith('monitor-') else 'classes')
        if 'classes.jar' in z.namelist():
            zipfile.ZipFile(io.BytesIO(z.read('classes.jar'))).extractall(classes)
        manifest = z.read('AndroidManifest.xml').decode()
        packages.add(re.search(r'package="([^"]+)"', manifest).group(1))
        res = os.path.join(aar_dir, name, 'res')
        for entry in z.namelist():
            parts = entry.split('/')
            if parts[0] != 'res' or entry.endswith('/') or len(parts) != 3:
                continue
            if re.search(r'-v([3-9]\d)(-|$)', parts[1]):
                continue
            os.makedirs(os.path.join(res, parts[1]), exist_ok=True)
            data = z.read(entry)
            if entry.endswith('.xml'):
                data = fix_library_xml(data.decode()).encode()
            with open(os.path.join(res, parts[1], parts[2]), 'wb') as f:
                f.write(data)
        if os.path.isdir(res):
            lib_res.append(res)

# 2. type ids: those of the committed R classes, the others at free ids
r_type_ids, r_entries = {}, {}
for rf in ('R.java', 'common/R.java', 'glib/R.java', 'rest/R.java'):
    src = open(os.path.join(APP_JAVA, rf)).read()
    for m in re.finditer(r'static final class (\w+) \{(.*?)\n    \}', src, re.S):
        for v in re.findall(r'=\s*(0x[0-9a-fA-F]+|\d+);', m.group(2)) if m.group(1) != 'styleable' else []:
            r_type_ids[m.group(1)] = (int(v, 0) >> 16) & 0xff
            r_entries.setdefault(m.group(1), set()).add(int(v, 0) & 0xffff)


def resources_by_type(res_dirs):
    """type -> first resource name, over the given res/ folders."""
    found = {}
    for res in res_dirs:
        for d in sorted(os.listdir(res)):
            typ = d.split('-')[0]
            for f in sorted(os.listdir(os.path.join(res, d))):
                if typ != 'values':
                    found.setdefault(typ, f.split('.')[0])
                    continue
                if f == 'public.xml':
                    continue
                for el in ET.parse(os.path.join(res, d, f)).getroot():
                    t = {'string-array': 'array', 'integer-array': 'array'}.get(el.tag, el.tag)
                    t = el.get('type', t) if t == 'item' else t
                    if t == 'declare-styleable':
                        for a in el.findall('attr'):
                            if ':' not in a.get('name'):
                                found.setdefault('attr', a.get('name'))
                    elif el.get('name'):
                        found.setdefault(t, el.get('name').replace('.', '_'))
    return found


app_public = open(os.path.join(APP_RES, 'values/public.xml')).read()
pinned = set(re.findall(r'<public type="(\w+)"', app_public))
ANIM_TEMP_ID = max(r_type_ids.values()) + 1  # the free type id that anim takes inside aapt
free = (i for i in range(2, 0x7f) if i not in r_type_ids.values() and i != ANIM_TEMP_ID)
pins = []
for typ, name in sorted(resources_by_type([APP_RES] + lib_res).items()):
    type_id = ANIM_TEMP_ID if typ == 'anim' else r_type_ids.get(typ) or next(free)
    if typ not in pinned:
        entry = min(set(range(len(r_entries.get(typ, ())) + 1)) - r_entries.get(typ, set()))
        pins.append(f'<public type="{typ}" name="{name}" id="0x7f{type_id:02x}{entry:04x}"/>')
app_res = os.path.join(target, 'res-app')
shutil.rmtree(app_res, ignore_errors=True)
shutil.copytree(APP_RES, app_res)
with open(os.path.join(app_res, 'values/public.xml'), 'w') as f:
    f.write(re.sub(r'(type="anim" name="\w+" id=")0x7f01', rf'\g<1>0x7f{ANIM_TEMP_ID:02x}', app_public))
with open(os.path.join(app_res, 'values/type_pins.xml'), 'w') as f:
    f.write('<resources>\n' + '\n'.join(pins) + '\n</resources>\n')

# 3. aapt
apk = os.path.join(target, 'resources.apk')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
       '-S', app_res] + [a for res in lib_res for a in ('-S', res)] + [
       '-A', os.path.join(base, 'src/main/assets'), '-I', FRAMEWORK, '-F', apk + '.tmp', '-J', r_dir,
       '--extra-packages', ':'.join(sorted(packages))]
subprocess.run(cmd, check=True)
# the app's own R classes are the committed ones
os.remove(os.path.join(r_dir, 'eu/europa/ec/netbravo/R.java'))

# 4. anim to type id 1: type strings, type chunks, references in the table and compiled XML
def retype(data, in_table):
    data = bytearray(data)
    # every Res_value reference (size 8, res0 0, type REFERENCE) to an anim resource
    pattern = re.compile(rb'\x08\x00\x00\x01..' + bytes([ANIM_TEMP_ID, 0x7f]), re.S)
    for m in pattern.finditer(bytes(data)):
        data[m.start() + 6] = 1
    if in_table:
        pkg = 12 + struct.unpack_from('<I', data, 16)[0]  # after the table header and global pool
        type_strings = pkg + struct.unpack_from('<I', data, pkg + 268)[0]
        offsets = type_strings + struct.unpack_from('<H', data, type_strings + 2)[0]
        first, anim = offsets, offsets + 4 * (ANIM_TEMP_ID - 1)
        data[first:first + 4], data[anim:anim + 4] = data[anim:anim + 4], data[first:first + 4]
        pos = pkg + struct.unpack_from('<H', data, pkg + 2)[0]
        end = pkg + struct.unpack_from('<I', data, pkg + 4)[0]
        while pos < end:
            kind, _, size = struct.unpack_from('<HHI', data, pos)
            if kind in (0x0201, 0x0202) and data[pos + 8] == ANIM_TEMP_ID:
                data[pos + 8] = 1
            pos += size
    return bytes(data)


with zipfile.ZipFile(apk + '.tmp') as src, zipfile.ZipFile(apk, 'w') as out:
    for info in src.infolist():
        data = src.read(info)
        if info.filename == 'resources.arsc' or (info.filename.startswith('res/') and info.filename.endswith('.xml')):
            data = retype(data, info.filename == 'resources.arsc')
        out.writestr(info, data)
os.remove(apk + '.tmp')
for folder, _, files in os.walk(r_dir):
    for f in files:
        path = os.path.join(folder, f)
        text = open(path).read()
        with open(path, 'w') as out:
            out.write(re.sub(rf'0x7f{ANIM_TEMP_ID:02x}', '0x7f01', text))

# 5. the stand-in of the native library
subprocess.run(['gcc', '-shared', '-fPIC', '-I' + os.path.join(java_home, 'include'),
                '-I' + os.path.join(java_home, 'include/linux'), '-o', os.path.join(target, 'native/librumors.so'),
                os.path.join(base, 'stubs/rumors/rumors.c')], check=True)

# 6. Robolectric's binary resources
with open(os.path.join(target, 'test-classes/com/android/tools/test_config.properties'), 'w') as f:
    f.write(f'android_merged_manifest={base}/src/main/AndroidManifest.xml\n'
            f'android_resource_apk={apk}\n'
            f'android_merged_assets={base}/src/main/assets\n'
            'android_custom_package=eu.europa.ec.netbravo\n')
