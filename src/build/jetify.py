#!/usr/bin/env python3
"""Points the support-library names in the given class files at their AndroidX classes (what
Gradle's jetifier does for AARs built on the support library), rewriting the constant pools."""
import struct, sys, pathlib
MAP = [('android/support/annotation/', 'androidx/annotation/'),
       ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
       ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
       ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
       ('android/support/v4/app/ActivityCompat', 'androidx/core/app/ActivityCompat'),
       ('android/support/v4/app/Fragment', 'androidx/fragment/app/Fragment'),
       ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
       ('android/support/v4/view/', 'androidx/core/view/'),
       ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
       ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
       ('android/support/v7/widget/helper/', 'androidx/recyclerview/widget/'),
       ('android/support/v7/widget/LinearLayoutManager', 'androidx/recyclerview/widget/LinearLayoutManager'),
       ('android/support/v7/widget/GridLayoutManager', 'androidx/recyclerview/widget/GridLayoutManager'),
       ('android/support/v7/widget/StaggeredGridLayoutManager', 'androidx/recyclerview/widget/StaggeredGridLayoutManager'),
       ('android/support/v4/util/SparseArrayCompat', 'androidx/collection/SparseArrayCompat'),
       ('android/support/v4/widget/TextViewCompat', 'androidx/core/widget/TextViewCompat')]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

def fix(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, i, n = [data[:10]], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            size = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + size]
            for old, new in MAP:
                text = text.replace(old.encode(), new.encode())
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            i += 3 + size
        else:
            out.append(data[i:i + 1 + SIZES[tag]])
            i += 1 + SIZES[tag]
        n += 2 if tag in (5, 6) else 1
    return b''.join(out) + data[i:]

for root in sys.argv[1:]:
    for f in list(pathlib.Path(root).rglob('*.class')):
        data = f.read_bytes()
        if b'android/support/' in data:
            f.write_bytes(fix(data))
        moved = str(f)  # a library's class in a support package moves with it (package access)
        for old, new in MAP:
            moved = moved.replace(old, new)
        if moved != str(f):
            pathlib.Path(moved).parent.mkdir(parents=True, exist_ok=True)
            f.replace(moved)
