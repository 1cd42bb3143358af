"""Build step, run by exec-maven-plugin in generate-sources: unpacks the AARs in target/aar (classes into
target/classes, test-only ones into target/test-classes), makes R and the resource apk with Debian's aapt,
writes the view-binding classes of the layouts, and tells Robolectric where the resources are."""
import glob, os, re, subprocess, zipfile
import xml.etree.ElementTree as ET

T = 'target'
GEN = T + '/generated-sources/android'
APP = 'com.evraria.module_main'


def unpack(aar, classes):
    out = T + '/aar/unpacked/' + os.path.basename(aar)[:-4]
    zipfile.ZipFile(aar).extractall(out)
    for jar in glob.glob(out + '/classes.jar') + glob.glob(out + '/libs/*.jar'):
        zipfile.ZipFile(jar).extractall(classes)
    # aapt1 reads neither <id name="x"/> nor a format on an android: attr
    for values in glob.glob(out + '/res/values*/*.xml'):
        text = open(values, encoding='utf-8').read().replace('<id name=', '<item type="id" name=')
        text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
        text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
        open(values, 'w', encoding='utf-8').write(text)
    return out


main = sorted(glob.glob(T + '/aar/main/*.aar'))
libs = [unpack(aar, T + '/classes') for aar in main]
for aar in glob.glob(T + '/aar/test/*.aar'):
    if os.path.basename(aar) not in map(os.path.basename, main):
        unpack(aar, T + '/test-classes')

os.makedirs(GEN, exist_ok=True)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
for lib in libs:
    if os.path.isdir(lib + '/res'):
        command += ['-S', lib + '/res']
packages = [re.search(r'package="([^"]+)"', open(lib + '/AndroidManifest.xml').read()).group(1) for lib in libs]
subprocess.run(command + ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', GEN,
                          '-F', T + '/resources.ap_', '--extra-packages', ':'.join(packages)], check=True)
# aapt1 refuses non-ASCII asset names such as 练字.json, so the assets are added to its apk here
with zipfile.ZipFile(T + '/resources.ap_', 'a', zipfile.ZIP_DEFLATED) as apk:
    for asset in glob.glob('src/main/assets/**/*', recursive=True):
        if os.path.isfile(asset):
            apk.write(asset, 'assets/' + os.path.relpath(asset, 'src/main/assets'))


def view_class(tag):
    if '.' in tag:
        return tag
    return ('android.view.' if tag in ('View', 'ViewStub', 'SurfaceView', 'TextureView') else 'android.widget.') + tag


# View binding in Android's shape: a field per view id, inflate, bind and getRoot
for layout in sorted(glob.glob('src/main/res/layout/*.xml')):
    name = os.path.basename(layout)[:-4]
    package = ('com.evraria.module_video' if name == 'item_active_video_element04' else APP) + '.databinding'
    cls = ''.join(word.capitalize() for word in name.split('_')) + 'Binding'
    root = ET.parse(layout).getroot()
    rtype = view_class(root.tag)
    fields, binds = '', ''
    for view in root.iter():
        vid = (view.get('{http://schemas.android.com/apk/res/android}id') or '/').split('/')[1]
        if vid:
            field = re.sub(r'_(\w)', lambda m: m.group(1).upper(), vid)
            fields += '  public final %s %s;\n' % (view_class(view.tag), field)
            binds += '    %s = (%s) %s;\n' % (field, view_class(view.tag),
                                              'root' if view is root else 'root.findViewById(R.id.%s)' % vid)
    folder = GEN + '/' + package.replace('.', '/')
    os.makedirs(folder, exist_ok=True)
    open('%s/%s.java' % (folder, cls), 'w', encoding='utf-8').write(f'''package {package};

import android.view.*;
import {APP}.R;

/** Generated from layout/{name}.xml by scripts/android_build.py. */
public final class {cls} implements androidx.viewbinding.ViewBinding {{
  private final {rtype} rootView;
{fields}
  private {cls}(View root) {{
    rootView = ({rtype}) root;
{binds}  }}

  @Override public {rtype} getRoot() {{ return rootView; }}

  public static {cls} inflate(LayoutInflater inflater) {{ return inflate(inflater, null, false); }}

  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{
    View root = inflater.inflate(R.layout.{name}, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }}

  public static {cls} bind(View root) {{ return new {cls}(root); }}
}}
''')

config = T + '/test-classes/com/android/tools'
os.makedirs(config, exist_ok=True)
open(config + '/test_config.properties', 'w').write(
    'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
    % (os.path.abspath('src/main/AndroidManifest.xml'), os.path.abspath(T + '/resources.ap_'), APP))
