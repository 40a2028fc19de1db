#!/usr/bin/env python3
"""usage (from the project root): python3 build/pomlists.py FIXPOINT_OUTDIR  -> rewrites pom.xml's Kotlin sourceDirs and javac excludes from the
fixpoint result (cur.txt = the files that compile together). Whole folders are listed where all their files compile."""
import os, re, sys
out = sys.argv[1]
root = os.getcwd()
roots = ['src/main/java', 'stubs/java']
ok = set(l.strip() for l in open(os.path.join(out, 'cur.txt')) if l.strip())
allf = set(l.strip() for l in open(os.path.join(out, 'all.txt')) if l.strip())
def files_under(d):
    return {f for f in allf if f.startswith(d + '/')}
def cover(d):
    """minimal list of folders/files under d that are all ok"""
    fs = files_under(d)
    if not fs: return []
    if fs <= ok: return [d]
    res = []
    for name in sorted(os.listdir(d)):
        p = os.path.join(d, name)
        if os.path.isdir(p): res += cover(p)
        elif p in ok: res.append(p)
    return res
kt = []
for r in roots:
    d = os.path.join(root, r)
    if os.path.isdir(d): kt += cover(d)
bad_java = sorted(f for f in allf - ok if f.endswith('.java'))
rel = lambda f: re.sub(r'^' + re.escape(root) + r'/(src/main/java|stubs/java)/', '', f)
kt_xml = ''.join('                <sourceDir>${project.basedir}/%s</sourceDir>\n' % os.path.relpath(p, root) for p in kt)
kt_xml += '                <sourceDir>${project.build.directory}/generated-sources/r</sourceDir>\n'
ex_xml = ''.join('                <exclude>%s</exclude>\n' % rel(f) for f in bad_java)
p = open(os.path.join(root, 'pom.xml')).read()
p = re.sub(r'(<sourceDirs>\n).*?(\s*</sourceDirs>)', lambda m: m.group(1) + kt_xml.rstrip('\n') + m.group(2), p, count=1, flags=re.S)
p = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + ex_xml.rstrip('\n') + m.group(2), p, count=1, flags=re.S)
open(os.path.join(root, 'pom.xml'), 'w').write(p)
print('kotlin list: %d entries; javac excludes: %d' % (len(kt), len(bad_java)))
