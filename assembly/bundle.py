#!/usr/bin/env python3
"""bundle.py CLASSES_DIR CLASSPATH EMBED: finishes a part's bundle before it is jarred.
Copies the classpath entries named in EMBED (comma-separated artifactIds) into CLASSES_DIR/lib/,
then writes the part's MANIFEST.MF with Bundle-ClassPath and an Export-Package of every package the
bundle holds into CLASSES_DIR/META-INF/MANIFEST.MF."""
import os, shutil, sys, zipfile

classes, classpath = sys.argv[1], sys.argv[2]
embed = [e for e in (sys.argv[3] if len(sys.argv) > 3 else '').split(',') if e.strip()]
lib = os.path.join(classes, 'lib')
jars = []
for entry in classpath.split(os.pathsep):
    name = os.path.basename(entry)
    for a in embed:
        if name.startswith(a + '-') and name.endswith('.jar'):
            os.makedirs(lib, exist_ok=True)
            shutil.copyfile(entry, os.path.join(lib, a + '.jar'))
        elif os.path.isdir(entry) and os.path.basename(os.path.dirname(os.path.dirname(entry))) == a:
            os.makedirs(lib, exist_ok=True)
            with zipfile.ZipFile(os.path.join(lib, a + '.jar'), 'w') as z:
                for dp, dn, fn in os.walk(entry):
                    for f in fn:
                        z.write(os.path.join(dp, f), os.path.relpath(os.path.join(dp, f), entry))
        else:
            continue
        jars.append('lib/' + a + '.jar')

packages = set()
for dp, dn, fn in os.walk(classes):
    if dp.startswith(lib):
        continue
    if any(f.endswith('.class') for f in fn):
        packages.add(os.path.relpath(dp, classes).replace(os.sep, '.'))
for j in jars:
    with zipfile.ZipFile(os.path.join(classes, j)) as z:
        for n in z.namelist():
            if n.endswith('.class') and '/' in n and not n.startswith('META-INF/'):
                packages.add(n.rsplit('/', 1)[0].replace('/', '.'))

source = os.path.join(classes, '..', '..', 'src', 'main', 'resources', 'META-INF', 'MANIFEST.MF')
headers = [l for l in open(source).read().replace('\r\n', '\n').replace('\n ', '').split('\n')
           if l.strip() and not l.startswith(('Export-Package:', 'Bundle-ClassPath:'))]
if jars:
    headers.append('Bundle-ClassPath: ' + ','.join(['.'] + jars))
if packages:
    headers.append('Export-Package: ' + ','.join(sorted(packages)))
out = []
for h in headers:
    b = h.encode()
    out.append(b[:72])
    b = b[72:]
    while b:
        out.append(b' ' + b[:71])
        b = b[71:]
open(os.path.join(classes, 'META-INF', 'MANIFEST.MF'), 'wb').write(b'\n'.join(out) + b'\n')
