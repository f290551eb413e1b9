package com.google.c.d;

import com.google.c.b.a.g;
import com.google.c.b.u;

final class b extends u {
  @Override
  public void a(a_2 reader) {
    // When the reader is not a g, a zero state is first resolved through a_2.access$200; then 13,
    // 12 and 14 become 9, 8 and 10, and any other state throws.
    if (!(reader instanceof g)) {
      int j = reader.i;
      int i = j;
      if (j == 0)
        i = a_2.access$200(reader); 
      if (i == 13) {
        reader.i = 9;
        return;
      } 
      if (i == 12) {
        reader.i = 8;
        return;
      } 
      if (i == 14) {
        reader.i = 10;
        return;
      } 
      throw new IllegalStateException("Expected a name but was " + reader.f() + "  at line " + reader.u() + " column " + reader.v());
    } 
    ((g)reader).o();
  }
}
