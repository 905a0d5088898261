#!/usr/bin/env python3
"""Rewrites an AAR's res folder in place so that aapt v1 reads it:
<id name=../> in values -> <item type="id" name=../>; <attr name="android:.." format=..> -> no format;
@id/.. references in layouts -> @+id/.. (aapt v1 does not allow forward references)."""
import os, re, sys
for root, _, files in os.walk(sys.argv[1]):
    kind = os.path.basename(root).split('-')[0]
    for f in files:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(root, f)
        s = t = open(p, encoding='utf-8').read()
        if kind == 'values':
            t = re.sub(r'<id\s+name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', t)
            t = re.sub(r'<id\s+name=("[^"]*")\s*>\s*</id>', r'<item type="id" name=\1/>', t)
            t = re.sub(r'(<attr\s+[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"', r'\1', t)
            t = re.sub(r'(<attr\s+)format="[^"]*"\s+(name="android:[^"]*")', r'\1\2', t)
        elif kind == 'layout':
            t = re.sub(r'"@id/', '"@+id/', t)
        if t != s:
            open(p, 'w', encoding='utf-8').write(t)
