/* george.c: the force loop that the trace BG_0_0S.tr replays */
#include <stdio.h>

#define NATOMS 10

double x[NATOMS], f[NATOMS];

double pair_force(double xi, double xj)
{
    double d = xi - xj;
    double r2 = d * d + 1.0;
    return d / (r2 * r2);
}

void compute_forces(void)
{
    int i, j;
    for (i = 0; i < NATOMS; i++) {
        f[i] = 0.0;
        for (j = 0; j < NATOMS; j++) {
            if (i != j)
                f[i] += pair_force(x[i], x[j]);
        }
    }
}

int main(void)
{
    int i;
    for (i = 0; i < NATOMS; i++)
        x[i] = i * 1.5;
    compute_forces();
    for (i = 0; i < NATOMS; i++)
        printf("f[%d] = %g\n", i, f[i]);
    return 0;
}
