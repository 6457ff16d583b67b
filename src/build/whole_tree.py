#!/usr/bin/env python3
"""Compiles the whole tree (src/main/java, stubs/, the generated R) and prints the remaining errors per file.

Run from the project's root after one `mvn -q compile -DskipTests` or `mvn initialize generate-sources`
(it needs the unpacked AAR classes in target/classes and the generated R in target/generated-sources/aapt):
    python3 src/build/whole_tree.py            # every file of src/main/java and stubs/ but those in
                                               # src/build/duplicates.txt
    python3 src/build/whole_tree.py --list     # also print each error
    python3 src/build/whole_tree.py --fixpoint # leave out every file with an error until the rest compiles,
                                               # and write that list to src/build/excluded.txt
"""
import os, re, shutil, subprocess, sys
from collections import defaultdict

ROOT = os.getcwd()
OUT = os.path.join(ROOT, 'target', 'whole')
TREES = ['src/main/java', 'stubs', 'src/test/java']  # the build's source trees; list entries are paths from the root


def mvn_classpath(pom, out, scope='compile'):
    if not os.path.exists(out):
        subprocess.run(['mvn', '-q', '-B', '-f', pom, 'dependency:build-classpath', '-Dmdep.outputFile=' + out,
                        '-Dmdep.includeScope=' + scope, '-Dmdep.includeTypes=jar'], check=True)
    return open(out).read().strip()


def read_list(path):
    if not os.path.exists(path):
        return set()
    return {l.strip() for l in open(path) if l.strip() and not l.startswith('#')}


def compile_tree(excluded):
    cp = ':'.join([os.path.join(ROOT, 'target', 'classes'),
                   mvn_classpath('pom.xml', os.path.join(ROOT, 'target', 'app-classpath.txt'))])
    kcp = mvn_classpath('src/build/kotlinc/pom.xml', os.path.join(ROOT, 'target', 'kotlinc-classpath.txt'))
    shutil.rmtree(OUT, ignore_errors=True)
    for tree in TREES:
        if os.path.isdir(tree):
            shutil.copytree(tree, os.path.join(OUT, tree), ignore=lambda d, names: [n for n in names
                            if os.path.relpath(os.path.join(d, n), ROOT) in excluded])
    roots = [os.path.join(OUT, t) for t in TREES[:2]] + [os.path.join(ROOT, 'target', 'generated-sources', 'aapt')]
    roots = [r for r in roots if os.path.isdir(r)]
    kt_out, java_out = os.path.join(OUT, 'kt'), os.path.join(OUT, 'java')
    os.makedirs(kt_out), os.makedirs(java_out)
    errors = defaultdict(list)

    def rel(path):
        path = os.path.normpath(path)
        return os.path.relpath(path, OUT if path.startswith(OUT + os.sep) else ROOT)

    if any(f.endswith('.kt') for r in roots for _, _, fs in os.walk(r) for f in fs):
        k = subprocess.run(['java', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib',
                            '-no-reflect', '-jvm-target', '17', '-nowarn', '-cp', cp, '-d', kt_out] + roots,
                           capture_output=True, text=True)
        for m in re.finditer(r'^(?:e: )?(?:file://)?(\S+\.(?:kt|java)):(\d+):\d+:? error: (.*)$',
                             k.stdout + k.stderr, re.M):
            errors[rel(os.path.abspath(m.group(1)))].append(m.group(2) + ': ' + m.group(3))
    java = [os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs if f.endswith('.java')]
    argfile = os.path.join(OUT, 'javac-files.txt')
    open(argfile, 'w').write('\n'.join(java))
    j = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-proc:none',
                        '-cp', kt_out + ':' + cp, '-d', java_out, '@' + argfile], capture_output=True, text=True)
    for m in re.finditer(r'^(/\S+\.java):(\d+): error: (.*)$', j.stdout + j.stderr, re.M):
        errors[rel(m.group(1))].append(m.group(2) + ': ' + m.group(3))
    tests = [os.path.join(d, f) for d, _, fs in os.walk(os.path.join(OUT, TREES[2])) for f in fs if f.endswith('.java')]
    if tests:
        tcp = mvn_classpath('pom.xml', os.path.join(ROOT, 'target', 'test-classpath.txt'), 'test')
        os.makedirs(os.path.join(OUT, 'test'))
        t = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-proc:none', '-cp',
                            ':'.join([java_out, kt_out, os.path.join(ROOT, 'target', 'test-classes'), cp, tcp]),
                            '-d', os.path.join(OUT, 'test')] + tests, capture_output=True, text=True)
        for m in re.finditer(r'^(/\S+\.java):(\d+): error: (.*)$', t.stdout + t.stderr, re.M):
            errors[rel(m.group(1))].append(m.group(2) + ': ' + m.group(3))
    return errors


def main():
    duplicates = read_list('src/build/duplicates.txt')
    if '--fixpoint' in sys.argv:
        excluded = set(duplicates)
        while True:
            errors = compile_tree(excluded)
            own = {f for f in errors if f.split('/')[0] in ('src', 'stubs')}
            other = [f for f in errors if f not in own]
            if other:
                print('errors outside the source trees:', *other, sep='\n  ')
                return 1
            if not own:
                break
            # the tests see the app's classes only once those compile
            own = {f for f in own if not f.startswith('src/test/')} or own
            print(f'leaving out {len(own)} more files')
            excluded |= own
        with open('src/build/excluded.txt', 'w') as f:
            f.write('\n'.join(sorted(excluded)) + '\n')
        print(f'{len(excluded)} files left out, src/build/excluded.txt written')
        return 0
    errors = compile_tree(duplicates)
    for f in sorted(errors):
        print(f'{len(errors[f]):5d}  {f}')
        if '--list' in sys.argv:
            for e in errors[f]:
                print('         ' + e)
    print(f'{sum(map(len, errors.values()))} errors in {len(errors)} files')
    return 0


if __name__ == '__main__':
    sys.exit(main())
